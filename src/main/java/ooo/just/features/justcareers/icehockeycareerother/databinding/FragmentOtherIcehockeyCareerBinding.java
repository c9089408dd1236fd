/*
 * Turns an inflated fragment_other_icehockey_career layout into typed fields. inflate inflates the
 * layout, optionally adds it to a parent, and hands the root to bind. bind looks up the thirteen
 * child views by id in a fixed order, then passes them and the root, cast to ConstraintLayout, to
 * the private constructor. Callers then read the views through the public fields and the root
 * through getRoot, without any further lookups.
 */
package ooo.just.features.justcareers.icehockeycareerother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.platform.ui.FieldView;
import ooo.just.features.justcareers.icehockeycareerother.R;

/**
 * Typed references to the views of R.layout.fragment_other_icehockey_career: twelve FieldViews and
 * an error text view. bind throws instead of returning an instance with any of them null.
 */
public final class FragmentOtherIcehockeyCareerBinding implements ViewBinding {
  /**
   * The root given to bind, cast to ConstraintLayout there, so the layout's root element must be
   * of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public and final: callers reach the child views directly, and no field can be replaced after
   * the constructor sets it.
   */
  @NonNull
  public final FieldView fieldviewOthericehockeycareerArm;

  @NonNull
  public final FieldView fieldviewOthericehockeycareerCareerStartedAt;

  @NonNull
  public final FieldView fieldviewOthericehockeycareerGoals;

  @NonNull
  public final FieldView fieldviewOthericehockeycareerHeight;

  @NonNull
  public final FieldView fieldviewOthericehockeycareerJobStatus;

  @NonNull
  public final FieldView fieldviewOthericehockeycareerLeague;

  @NonNull
  public final FieldView fieldviewOthericehockeycareerMatchesPlayed;

  @NonNull
  public final FieldView fieldviewOthericehockeycareerPasses;

  @NonNull
  public final FieldView fieldviewOthericehockeycareerPositionOnField;

  @NonNull
  public final FieldView fieldviewOthericehockeycareerTimeOnField;

  @NonNull
  public final FieldView fieldviewOthericehockeycareerWageFrom;

  @NonNull
  public final FieldView fieldviewOthericehockeycareerWeight;

  /**
   * The one AppCompatTextView among the fields, so bind looks it up with that type rather than
   * FieldView.
   */
  @NonNull
  public final AppCompatTextView textviewOthericehockeycareerError;

  /**
   * Private, so instances come only from bind; the arguments follow the same order as the fields
   * and the lookups.
   */
  private FragmentOtherIcehockeyCareerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FieldView fieldviewOthericehockeycareerArm,
      @NonNull FieldView fieldviewOthericehockeycareerCareerStartedAt,
      @NonNull FieldView fieldviewOthericehockeycareerGoals,
      @NonNull FieldView fieldviewOthericehockeycareerHeight,
      @NonNull FieldView fieldviewOthericehockeycareerJobStatus,
      @NonNull FieldView fieldviewOthericehockeycareerLeague,
      @NonNull FieldView fieldviewOthericehockeycareerMatchesPlayed,
      @NonNull FieldView fieldviewOthericehockeycareerPasses,
      @NonNull FieldView fieldviewOthericehockeycareerPositionOnField,
      @NonNull FieldView fieldviewOthericehockeycareerTimeOnField,
      @NonNull FieldView fieldviewOthericehockeycareerWageFrom,
      @NonNull FieldView fieldviewOthericehockeycareerWeight,
      @NonNull AppCompatTextView textviewOthericehockeycareerError) {
    this.rootView = rootView;
    this.fieldviewOthericehockeycareerArm = fieldviewOthericehockeycareerArm;
    this.fieldviewOthericehockeycareerCareerStartedAt = fieldviewOthericehockeycareerCareerStartedAt;
    this.fieldviewOthericehockeycareerGoals = fieldviewOthericehockeycareerGoals;
    this.fieldviewOthericehockeycareerHeight = fieldviewOthericehockeycareerHeight;
    this.fieldviewOthericehockeycareerJobStatus = fieldviewOthericehockeycareerJobStatus;
    this.fieldviewOthericehockeycareerLeague = fieldviewOthericehockeycareerLeague;
    this.fieldviewOthericehockeycareerMatchesPlayed = fieldviewOthericehockeycareerMatchesPlayed;
    this.fieldviewOthericehockeycareerPasses = fieldviewOthericehockeycareerPasses;
    this.fieldviewOthericehockeycareerPositionOnField = fieldviewOthericehockeycareerPositionOnField;
    this.fieldviewOthericehockeycareerTimeOnField = fieldviewOthericehockeycareerTimeOnField;
    this.fieldviewOthericehockeycareerWageFrom = fieldviewOthericehockeycareerWageFrom;
    this.fieldviewOthericehockeycareerWeight = fieldviewOthericehockeycareerWeight;
    this.textviewOthericehockeycareerError = textviewOthericehockeycareerError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that bind received, which for inflate is the newly inflated layout root.
    return rootView;
  }

  @NonNull
  public static FragmentOtherIcehockeyCareerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root gets no layout params
    // from a parent and stays detached for the caller to add.
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation and is the target of addView when
   * attachToParent is true.
   */
  @NonNull
  public static FragmentOtherIcehockeyCareerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the root separately; with true, inflate
    // would return the parent instead of the layout root, and bind would then search the wrong
    // view.
    View root = inflater.inflate(R.layout.fragment_other_icehockey_career, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view is reported only after the root has already
    // been attached to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentOtherIcehockeyCareerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets every failed lookup jump to the shared error path below, with id
    // still holding the id that was not found; only a complete set of views reaches the return.
    missingId: {
      // Lookups follow the field order and stop at the first missing view; for example, a layout
      // lacking both the goals and the weight views reports only goals.
      id = R.id.fieldview_othericehockeycareer_arm;
      // Searches the descendants of rootView for the id and returns null when none matches;
      // rootView itself is not examined.
      FieldView fieldviewOthericehockeycareerArm = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthericehockeycareerArm == null) {
        break missingId;
      }

      id = R.id.fieldview_othericehockeycareer_career_started_at;
      FieldView fieldviewOthericehockeycareerCareerStartedAt = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthericehockeycareerCareerStartedAt == null) {
        break missingId;
      }

      id = R.id.fieldview_othericehockeycareer_goals;
      FieldView fieldviewOthericehockeycareerGoals = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthericehockeycareerGoals == null) {
        break missingId;
      }

      id = R.id.fieldview_othericehockeycareer_height;
      FieldView fieldviewOthericehockeycareerHeight = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthericehockeycareerHeight == null) {
        break missingId;
      }

      id = R.id.fieldview_othericehockeycareer_job_status;
      FieldView fieldviewOthericehockeycareerJobStatus = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthericehockeycareerJobStatus == null) {
        break missingId;
      }

      id = R.id.fieldview_othericehockeycareer_league;
      FieldView fieldviewOthericehockeycareerLeague = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthericehockeycareerLeague == null) {
        break missingId;
      }

      id = R.id.fieldview_othericehockeycareer_matches_played;
      FieldView fieldviewOthericehockeycareerMatchesPlayed = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthericehockeycareerMatchesPlayed == null) {
        break missingId;
      }

      id = R.id.fieldview_othericehockeycareer_passes;
      FieldView fieldviewOthericehockeycareerPasses = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthericehockeycareerPasses == null) {
        break missingId;
      }

      id = R.id.fieldview_othericehockeycareer_position_on_field;
      FieldView fieldviewOthericehockeycareerPositionOnField = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthericehockeycareerPositionOnField == null) {
        break missingId;
      }

      id = R.id.fieldview_othericehockeycareer_time_on_field;
      FieldView fieldviewOthericehockeycareerTimeOnField = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthericehockeycareerTimeOnField == null) {
        break missingId;
      }

      id = R.id.fieldview_othericehockeycareer_wage_from;
      FieldView fieldviewOthericehockeycareerWageFrom = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthericehockeycareerWageFrom == null) {
        break missingId;
      }

      id = R.id.fieldview_othericehockeycareer_weight;
      FieldView fieldviewOthericehockeycareerWeight = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthericehockeycareerWeight == null) {
        break missingId;
      }

      id = R.id.textview_othericehockeycareer_error;
      // The last lookup; once it succeeds, every local passed to the constructor below is known to
      // be non-null.
      AppCompatTextView textviewOthericehockeycareerError = ViewBindings.findChildViewById(rootView, id);
      if (textviewOthericehockeycareerError == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout, so a root of another type throws
      // ClassCastException even when all thirteen children were found.
      return new FragmentOtherIcehockeyCareerBinding((ConstraintLayout) rootView,
          fieldviewOthericehockeycareerArm,
          fieldviewOthericehockeycareerCareerStartedAt,
          fieldviewOthericehockeycareerGoals,
          fieldviewOthericehockeycareerHeight,
          fieldviewOthericehockeycareerJobStatus,
          fieldviewOthericehockeycareerLeague,
          fieldviewOthericehockeycareerMatchesPlayed,
          fieldviewOthericehockeycareerPasses,
          fieldviewOthericehockeycareerPositionOnField,
          fieldviewOthericehockeycareerTimeOnField,
          fieldviewOthericehockeycareerWageFrom,
          fieldviewOthericehockeycareerWeight,
          textviewOthericehockeycareerError);
    }
    // Reached only through break missingId; it turns the failing id into its full resource name,
    // of the form package:id/name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException whose message names the missing view, not as a resource
    // error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
