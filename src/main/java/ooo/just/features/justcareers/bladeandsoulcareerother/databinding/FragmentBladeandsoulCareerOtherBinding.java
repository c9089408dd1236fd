/*
 * Gives typed, non-null access to the views of one fragment layout so callers avoid repeated id
 * lookups. Both inflate overloads build the view tree from the layout resource and pass its root
 * to bind, which finds each required child by id in a fixed order and throws, naming the resource
 * of the first one absent. A finished instance holds only the references found by bind and changes
 * no view state. The frameLayout field is not looked up; it is the root itself.
 */
package ooo.just.features.justcareers.bladeandsoulcareerother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.platform.ui.FieldView;
import ooo.just.features.justcareers.bladeandsoulcareerother.R;

/**
 * Instances come only from bind, because the constructor is private, and every field is assigned
 * once and never reassigned.
 */
public final class FragmentBladeandsoulCareerOtherBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the supplied view to ConstraintLayout, so a root of any
     * other type fails with ClassCastException before an instance exists.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FieldView fieldviewBladeandsoulcareerotherCareerStartedAt;

    @NonNull
    public final FieldView fieldviewBladeandsoulcareerotherNickname;

    @NonNull
    public final FieldView filedviewBladeandsoulcareerotherFaction;

    @NonNull
    public final FieldView filedviewBladeandsoulcareerotherServer;

    @NonNull
    public final FieldView filedviewBladeandsoulcareerotherSpecializations;

    /**
     * Refers to the same object as rootView, because bind takes it by casting the root rather than
     * searching among its children.
     */
    @NonNull
    public final ConstraintLayout frameLayout;

    @NonNull
    public final NestedScrollView scrollviewBladeandsoulcareerother;

    @NonNull
    public final AppCompatTextView textviewBladeandsoulcareerotherError;

    private FragmentBladeandsoulCareerOtherBinding(@NonNull ConstraintLayout rootView,
                                                   @NonNull FieldView fieldviewBladeandsoulcareerotherCareerStartedAt,
                                                   @NonNull FieldView fieldviewBladeandsoulcareerotherNickname,
                                                   @NonNull FieldView filedviewBladeandsoulcareerotherFaction,
                                                   @NonNull FieldView filedviewBladeandsoulcareerotherServer,
                                                   @NonNull FieldView filedviewBladeandsoulcareerotherSpecializations,
                                                   @NonNull ConstraintLayout frameLayout,
                                                   @NonNull NestedScrollView scrollviewBladeandsoulcareerother,
                                                   @NonNull AppCompatTextView textviewBladeandsoulcareerotherError) {
        this.rootView = rootView;
        this.fieldviewBladeandsoulcareerotherCareerStartedAt = fieldviewBladeandsoulcareerotherCareerStartedAt;
        this.fieldviewBladeandsoulcareerotherNickname = fieldviewBladeandsoulcareerotherNickname;
        this.filedviewBladeandsoulcareerotherFaction = filedviewBladeandsoulcareerotherFaction;
        this.filedviewBladeandsoulcareerotherServer = filedviewBladeandsoulcareerotherServer;
        this.filedviewBladeandsoulcareerotherSpecializations = filedviewBladeandsoulcareerotherSpecializations;
        this.frameLayout = frameLayout;
        this.scrollviewBladeandsoulcareerother = scrollviewBladeandsoulcareerother;
        this.textviewBladeandsoulcareerotherError = textviewBladeandsoulcareerotherError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater gives the root no layout parameters from a container, and the
     * view stays detached.
     */
    @NonNull
    public static FragmentBladeandsoulCareerOtherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBladeandsoulCareerOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can build layout
        // parameters for that parent while still returning the layout's own root; an attaching
        // inflate would return the parent instead, and bind would search the wrong tree.
        View root = inflater.inflate(R.layout.fragment_bladeandsoul_career_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view already holding this layout. Lookups run in declaration order, so when
     * several children are missing, only the first of them in that order is reported.
     */
    @NonNull
    public static FragmentBladeandsoulCareerOtherBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id kept for the error message.
        int id;
        missingId:
        {
            id = R.id.fieldview_bladeandsoulcareerother_career_started_at;
            // findChildViewById is generic, so the result is cast to FieldView on assignment; a
            // child of another type with this id throws ClassCastException instead of reaching the
            // break.
            FieldView fieldviewBladeandsoulcareerotherCareerStartedAt = ViewBindings.findChildViewById(rootView, id);
            if (fieldviewBladeandsoulcareerotherCareerStartedAt == null) {
                break missingId;
            }

            id = R.id.fieldview_bladeandsoulcareerother_nickname;
            FieldView fieldviewBladeandsoulcareerotherNickname = ViewBindings.findChildViewById(rootView, id);
            if (fieldviewBladeandsoulcareerotherNickname == null) {
                break missingId;
            }

            id = R.id.filedview_bladeandsoulcareerother_faction;
            FieldView filedviewBladeandsoulcareerotherFaction = ViewBindings.findChildViewById(rootView, id);
            if (filedviewBladeandsoulcareerotherFaction == null) {
                break missingId;
            }

            id = R.id.filedview_bladeandsoulcareerother_server;
            FieldView filedviewBladeandsoulcareerotherServer = ViewBindings.findChildViewById(rootView, id);
            if (filedviewBladeandsoulcareerotherServer == null) {
                break missingId;
            }

            id = R.id.filedview_bladeandsoulcareerother_specializations;
            FieldView filedviewBladeandsoulcareerotherSpecializations = ViewBindings.findChildViewById(rootView, id);
            if (filedviewBladeandsoulcareerotherSpecializations == null) {
                break missingId;
            }

            // There is no lookup and no null check here, so this step can never take the
            // missing-view branch.
            ConstraintLayout frameLayout = (ConstraintLayout) rootView;

            id = R.id.scrollview_bladeandsoulcareerother;
            NestedScrollView scrollviewBladeandsoulcareerother = ViewBindings.findChildViewById(rootView, id);
            if (scrollviewBladeandsoulcareerother == null) {
                break missingId;
            }

            id = R.id.textview_bladeandsoulcareerother_error;
            AppCompatTextView textviewBladeandsoulcareerotherError = ViewBindings.findChildViewById(rootView, id);
            if (textviewBladeandsoulcareerotherError == null) {
                break missingId;
            }

            return new FragmentBladeandsoulCareerOtherBinding((ConstraintLayout) rootView, fieldviewBladeandsoulcareerotherCareerStartedAt, fieldviewBladeandsoulcareerotherNickname, filedviewBladeandsoulcareerotherFaction, filedviewBladeandsoulcareerotherServer, filedviewBladeandsoulcareerotherSpecializations, frameLayout, scrollviewBladeandsoulcareerother, textviewBladeandsoulcareerotherError);
        }
        // Reached only through a break, when id holds the last assigned resource id. For example,
        // if the server child is absent, id is filedview_bladeandsoulcareerother_server and its
        // full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws instead of returning null, so a caller never receives a partly bound
        // object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
