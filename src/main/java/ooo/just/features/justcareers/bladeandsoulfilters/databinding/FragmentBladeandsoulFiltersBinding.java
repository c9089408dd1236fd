/*
 * Gives typed, non-null access to the toolbar, guidelines, list and button of one filters fragment
 * layout. The inflate overloads create the tree from the layout resource and hand its root to
 * bind, which resolves each child by id in order and throws on the first id not found. The
 * instance keeps only those references plus the root.
 */
package ooo.just.features.justcareers.bladeandsoulfilters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.justcareers.bladeandsoulfilters.R;

/**
 * Built only by bind through the private constructor, so each field is set once from a successful
 * lookup.
 */
public final class FragmentBladeandsoulFiltersBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonBladeandsoulfiltersFindSportsmen;

    /**
     * Guidelines are held like any other child, so removing one from the layout makes bind throw
     * even if no code reads the field.
     */
    @NonNull
    public final Guideline guidelineBladeandsoulfiltersEnd;

    @NonNull
    public final Guideline guidelineBladeandsoulfiltersStart;

    @NonNull
    public final RecyclerView recyclerviewBladeandsoulfiltersForm;

    @NonNull
    public final Toolbar toolbarBladeandsoulfilters;

    private FragmentBladeandsoulFiltersBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull Button buttonBladeandsoulfiltersFindSportsmen,
                                               @NonNull Guideline guidelineBladeandsoulfiltersEnd,
                                               @NonNull Guideline guidelineBladeandsoulfiltersStart,
                                               @NonNull RecyclerView recyclerviewBladeandsoulfiltersForm,
                                               @NonNull Toolbar toolbarBladeandsoulfilters) {
        this.rootView = rootView;
        this.buttonBladeandsoulfiltersFindSportsmen = buttonBladeandsoulfiltersFindSportsmen;
        this.guidelineBladeandsoulfiltersEnd = guidelineBladeandsoulfiltersEnd;
        this.guidelineBladeandsoulfiltersStart = guidelineBladeandsoulfiltersStart;
        this.recyclerviewBladeandsoulfiltersForm = recyclerviewBladeandsoulfiltersForm;
        this.toolbarBladeandsoulfilters = toolbarBladeandsoulfilters;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBladeandsoulFiltersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBladeandsoulFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching supplies parent-specific layout
        // parameters while keeping the returned view as the layout root; addView then attaches it
        // when asked.
        View root = inflater.inflate(R.layout.fragment_bladeandsoul_filters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups follow declaration order, so with several children absent, the button's id is
     * checked first and would be the one reported.
     */
    @NonNull
    public static FragmentBladeandsoulFiltersBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id kept for the error message.
        int id;
        missingId:
        {
            id = R.id.button_bladeandsoulfilters_find_sportsmen;
            // The generic lookup is cast to Button on assignment, so a view of another type under
            // this id throws ClassCastException rather than breaking out.
            Button buttonBladeandsoulfiltersFindSportsmen = ViewBindings.findChildViewById(rootView, id);
            if (buttonBladeandsoulfiltersFindSportsmen == null) {
                break missingId;
            }

            id = R.id.guideline_bladeandsoulfilters_end;
            Guideline guidelineBladeandsoulfiltersEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBladeandsoulfiltersEnd == null) {
                break missingId;
            }

            id = R.id.guideline_bladeandsoulfilters_start;
            Guideline guidelineBladeandsoulfiltersStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBladeandsoulfiltersStart == null) {
                break missingId;
            }

            id = R.id.recyclerview_bladeandsoulfilters_form;
            RecyclerView recyclerviewBladeandsoulfiltersForm = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewBladeandsoulfiltersForm == null) {
                break missingId;
            }

            id = R.id.toolbar_bladeandsoulfilters;
            Toolbar toolbarBladeandsoulfilters = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBladeandsoulfilters == null) {
                break missingId;
            }

            // The root is cast here, after all lookups succeed, so a non-ConstraintLayout root is
            // detected only when every child exists.
            return new FragmentBladeandsoulFiltersBinding((ConstraintLayout) rootView, buttonBladeandsoulfiltersFindSportsmen, guidelineBladeandsoulfiltersEnd, guidelineBladeandsoulfiltersStart, recyclerviewBladeandsoulfiltersForm, toolbarBladeandsoulfilters);
        }
        // Only a break reaches this line; id then holds the failed lookup's resource id, which is
        // turned into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
