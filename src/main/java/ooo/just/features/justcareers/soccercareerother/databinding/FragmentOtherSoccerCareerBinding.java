/*
 * Binds the fragment_other_soccer_career layout to typed references for its thirteen required
 * children: eleven FieldViews, a NestedScrollView and an AppCompatTextView. inflate builds the
 * view tree from the layout resource and hands the root to bind. bind looks up each child by id
 * and either returns a binding with every field set or throws naming an id it could not find. The
 * constructor is private, so every instance comes from bind, and callers can use the public fields
 * without null checks. getRoot returns the root the caller places in its own hierarchy.
 */
package ooo.just.features.justcareers.soccercareerother.databinding;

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
import ooo.just.features.justcareers.soccercareerother.R;

public final class FragmentOtherSoccerCareerBinding implements ViewBinding {
    /**
     * The inflated layout root, exposed only through getRoot; bind casts the view it is given to
     * ConstraintLayout, so a layout whose root has another type fails there with a
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The eleven FieldView fields below are checked in bind in the order they are declared, each
     * under its matching fieldview_othersoccercareer id; when several are absent, the earliest in
     * that order is the one reported.
     */
    @NonNull
    public final FieldView fieldviewOthersoccercareerCareerStartedAt;

    @NonNull
    public final FieldView fieldviewOthersoccercareerGoals;

    @NonNull
    public final FieldView fieldviewOthersoccercareerHeight;

    @NonNull
    public final FieldView fieldviewOthersoccercareerJobStatus;

    @NonNull
    public final FieldView fieldviewOthersoccercareerLeague;

    @NonNull
    public final FieldView fieldviewOthersoccercareerMatchesPlayed;

    @NonNull
    public final FieldView fieldviewOthersoccercareerPasses;

    @NonNull
    public final FieldView fieldviewOthersoccercareerPositionOnField;

    @NonNull
    public final FieldView fieldviewOthersoccercareerStrongLeg;

    @NonNull
    public final FieldView fieldviewOthersoccercareerWageFrom;

    @NonNull
    public final FieldView fieldviewOthersoccercareerWeight;

    /**
     * Looked up after all eleven FieldView children, so it is reported missing only when every one
     * of them was found.
     */
    @NonNull
    public final NestedScrollView scrollviewOthersoccercareer;

    @NonNull
    public final AppCompatTextView textviewOthersoccercareerError;

    /**
     * Only bind calls this, after confirming each view is non-null, so the constructor stores its
     * arguments without checking them again.
     */
    private FragmentOtherSoccerCareerBinding(@NonNull ConstraintLayout rootView,
            @NonNull FieldView fieldviewOthersoccercareerCareerStartedAt,
            @NonNull FieldView fieldviewOthersoccercareerGoals,
            @NonNull FieldView fieldviewOthersoccercareerHeight,
            @NonNull FieldView fieldviewOthersoccercareerJobStatus,
            @NonNull FieldView fieldviewOthersoccercareerLeague,
            @NonNull FieldView fieldviewOthersoccercareerMatchesPlayed,
            @NonNull FieldView fieldviewOthersoccercareerPasses,
            @NonNull FieldView fieldviewOthersoccercareerPositionOnField,
            @NonNull FieldView fieldviewOthersoccercareerStrongLeg,
            @NonNull FieldView fieldviewOthersoccercareerWageFrom,
            @NonNull FieldView fieldviewOthersoccercareerWeight,
            @NonNull NestedScrollView scrollviewOthersoccercareer,
            @NonNull AppCompatTextView textviewOthersoccercareerError) {
        this.rootView = rootView;
        this.fieldviewOthersoccercareerCareerStartedAt = fieldviewOthersoccercareerCareerStartedAt;
        this.fieldviewOthersoccercareerGoals = fieldviewOthersoccercareerGoals;
        this.fieldviewOthersoccercareerHeight = fieldviewOthersoccercareerHeight;
        this.fieldviewOthersoccercareerJobStatus = fieldviewOthersoccercareerJobStatus;
        this.fieldviewOthersoccercareerLeague = fieldviewOthersoccercareerLeague;
        this.fieldviewOthersoccercareerMatchesPlayed = fieldviewOthersoccercareerMatchesPlayed;
        this.fieldviewOthersoccercareerPasses = fieldviewOthersoccercareerPasses;
        this.fieldviewOthersoccercareerPositionOnField = fieldviewOthersoccercareerPositionOnField;
        this.fieldviewOthersoccercareerStrongLeg = fieldviewOthersoccercareerStrongLeg;
        this.fieldviewOthersoccercareerWageFrom = fieldviewOthersoccercareerWageFrom;
        this.fieldviewOthersoccercareerWeight = fieldviewOthersoccercareerWeight;
        this.scrollviewOthersoccercareer = scrollviewOthersoccercareer;
        this.textviewOthersoccercareerError = textviewOthersoccercareerError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the stored root itself, the same object bind received, so placing it in a
        // container moves these very child views with it.
        return rootView;
    }

    @NonNull
    public static FragmentOtherSoccerCareerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no ViewGroup to build layout params from, so layout
        // attributes set on the root in XML are not applied; the view takes default params from
        // whatever container it is later added to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOtherSoccerCareerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, because attaching here would make the inflater
        // return the parent instead of the layout root, and bind needs the root; the parent still
        // supplies layout params.
        View root = inflater.inflate(R.layout.fragment_other_soccer_career, parent, false);
        // Attaching is done by hand instead, so passing attachToParent true needs a non-null
        // parent or addView fails with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOtherSoccerCareerBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // Any failed lookup breaks out of this block past the constructor call to the throw below;
        // id always holds the last id tried, which is the one that came back null.
        missingId: {
            id = R.id.fieldview_othersoccercareer_career_started_at;
            FieldView fieldviewOthersoccercareerCareerStartedAt = ViewBindings.findChildViewById(rootView, id);
            if (fieldviewOthersoccercareerCareerStartedAt == null) {
                break missingId;
            }

            // For example, if the career-start view is found but this one is not, id is left at
            // R.id.fieldview_othersoccercareer_goals when the break runs, and the message names
            // that id.
            id = R.id.fieldview_othersoccercareer_goals;
            FieldView fieldviewOthersoccercareerGoals = ViewBindings.findChildViewById(rootView, id);
            if (fieldviewOthersoccercareerGoals == null) {
                break missingId;
            }

            id = R.id.fieldview_othersoccercareer_height;
            FieldView fieldviewOthersoccercareerHeight = ViewBindings.findChildViewById(rootView, id);
            if (fieldviewOthersoccercareerHeight == null) {
                break missingId;
            }

            id = R.id.fieldview_othersoccercareer_job_status;
            FieldView fieldviewOthersoccercareerJobStatus = ViewBindings.findChildViewById(rootView, id);
            if (fieldviewOthersoccercareerJobStatus == null) {
                break missingId;
            }

            id = R.id.fieldview_othersoccercareer_league;
            FieldView fieldviewOthersoccercareerLeague = ViewBindings.findChildViewById(rootView, id);
            if (fieldviewOthersoccercareerLeague == null) {
                break missingId;
            }

            id = R.id.fieldview_othersoccercareer_matches_played;
            FieldView fieldviewOthersoccercareerMatchesPlayed = ViewBindings.findChildViewById(rootView, id);
            if (fieldviewOthersoccercareerMatchesPlayed == null) {
                break missingId;
            }

            id = R.id.fieldview_othersoccercareer_passes;
            FieldView fieldviewOthersoccercareerPasses = ViewBindings.findChildViewById(rootView, id);
            if (fieldviewOthersoccercareerPasses == null) {
                break missingId;
            }

            id = R.id.fieldview_othersoccercareer_position_on_field;
            FieldView fieldviewOthersoccercareerPositionOnField = ViewBindings.findChildViewById(rootView, id);
            if (fieldviewOthersoccercareerPositionOnField == null) {
                break missingId;
            }

            id = R.id.fieldview_othersoccercareer_strong_leg;
            FieldView fieldviewOthersoccercareerStrongLeg = ViewBindings.findChildViewById(rootView, id);
            if (fieldviewOthersoccercareerStrongLeg == null) {
                break missingId;
            }

            id = R.id.fieldview_othersoccercareer_wage_from;
            FieldView fieldviewOthersoccercareerWageFrom = ViewBindings.findChildViewById(rootView, id);
            if (fieldviewOthersoccercareerWageFrom == null) {
                break missingId;
            }

            id = R.id.fieldview_othersoccercareer_weight;
            FieldView fieldviewOthersoccercareerWeight = ViewBindings.findChildViewById(rootView, id);
            if (fieldviewOthersoccercareerWeight == null) {
                break missingId;
            }

            id = R.id.scrollview_othersoccercareer;
            NestedScrollView scrollviewOthersoccercareer = ViewBindings.findChildViewById(rootView, id);
            if (scrollviewOthersoccercareer == null) {
                break missingId;
            }

            id = R.id.textview_othersoccercareer_error;
            AppCompatTextView textviewOthersoccercareerError = ViewBindings.findChildViewById(rootView, id);
            if (textviewOthersoccercareerError == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned a view.
            return new FragmentOtherSoccerCareerBinding((ConstraintLayout) rootView,
                    fieldviewOthersoccercareerCareerStartedAt, fieldviewOthersoccercareerGoals,
                    fieldviewOthersoccercareerHeight, fieldviewOthersoccercareerJobStatus,
                    fieldviewOthersoccercareerLeague, fieldviewOthersoccercareerMatchesPlayed,
                    fieldviewOthersoccercareerPasses, fieldviewOthersoccercareerPositionOnField,
                    fieldviewOthersoccercareerStrongLeg, fieldviewOthersoccercareerWageFrom,
                    fieldviewOthersoccercareerWeight, scrollviewOthersoccercareer,
                    textviewOthersoccercareerError);
        }
        // getResourceName gives the package:type/entry form, so the message ends in something like
        // id/fieldview_othersoccercareer_goals; throwing here means a caller never receives a
        // half-filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
