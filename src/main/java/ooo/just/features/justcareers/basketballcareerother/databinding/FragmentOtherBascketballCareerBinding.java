/*
 * Binds the other-career form layout to typed fields: thirteen FieldView entries, a
 * NestedScrollView and an error text view. inflate turns the layout resource into a view tree and
 * passes its root to bind. bind looks up the fifteen children in a fixed order and constructs the
 * binding only when every one of them is found. The root is not looked up; it is cast to
 * ConstraintLayout at the end and returned by getRoot. The first absent child ends binding with a
 * NullPointerException that names its resource.
 */
package ooo.just.features.justcareers.basketballcareerother.databinding;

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
import ooo.just.features.justcareers.basketballcareerother.R;

/**
 * After construction every field keeps the same view for the life of the instance. All fields are
 * non-null, since the only constructor call follows the last successful lookup in bind.
 */
public final class FragmentOtherBascketballCareerBinding implements ViewBinding {
  /**
   * Private; callers reach the top of the tree only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The FieldView fields are declared in the same order that bind searches for them.
   */
  @NonNull
  public final FieldView fieldviewOtherbascketballcareerCareerStartedAt;

  @NonNull
  public final FieldView fieldviewOtherbascketballcareerGoals;

  @NonNull
  public final FieldView fieldviewOtherbascketballcareerHeight;

  @NonNull
  public final FieldView fieldviewOtherbascketballcareerJobStatus;

  @NonNull
  public final FieldView fieldviewOtherbascketballcareerLeague;

  @NonNull
  public final FieldView fieldviewOtherbascketballcareerMatchesPlayed;

  @NonNull
  public final FieldView fieldviewOtherbascketballcareerPasses;

  @NonNull
  public final FieldView fieldviewOtherbascketballcareerPoints;

  @NonNull
  public final FieldView fieldviewOtherbascketballcareerPositionOnField;

  @NonNull
  public final FieldView fieldviewOtherbascketballcareerStrongArm;

  @NonNull
  public final FieldView fieldviewOtherbascketballcareerTimeOnField;

  @NonNull
  public final FieldView fieldviewOtherbascketballcareerWageFrom;

  @NonNull
  public final FieldView fieldviewOtherbascketballcareerWeight;

  /**
   * The scroll container is a separate child of the root and gets its own field; it is not the
   * root.
   */
  @NonNull
  public final NestedScrollView scrollviewOtherbascketballcareer;

  /**
   * Typed as AppCompatTextView, so the matching view in the layout must be that type or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView textviewOtherbascketballcareerError;

  /**
   * Takes the root plus fifteen views in field-declaration order. Thirteen of them share the
   * FieldView type, so a swapped pair of arguments would still compile.
   */
  private FragmentOtherBascketballCareerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FieldView fieldviewOtherbascketballcareerCareerStartedAt,
      @NonNull FieldView fieldviewOtherbascketballcareerGoals,
      @NonNull FieldView fieldviewOtherbascketballcareerHeight,
      @NonNull FieldView fieldviewOtherbascketballcareerJobStatus,
      @NonNull FieldView fieldviewOtherbascketballcareerLeague,
      @NonNull FieldView fieldviewOtherbascketballcareerMatchesPlayed,
      @NonNull FieldView fieldviewOtherbascketballcareerPasses,
      @NonNull FieldView fieldviewOtherbascketballcareerPoints,
      @NonNull FieldView fieldviewOtherbascketballcareerPositionOnField,
      @NonNull FieldView fieldviewOtherbascketballcareerStrongArm,
      @NonNull FieldView fieldviewOtherbascketballcareerTimeOnField,
      @NonNull FieldView fieldviewOtherbascketballcareerWageFrom,
      @NonNull FieldView fieldviewOtherbascketballcareerWeight,
      @NonNull NestedScrollView scrollviewOtherbascketballcareer,
      @NonNull AppCompatTextView textviewOtherbascketballcareerError) {
    this.rootView = rootView;
    this.fieldviewOtherbascketballcareerCareerStartedAt = fieldviewOtherbascketballcareerCareerStartedAt;
    this.fieldviewOtherbascketballcareerGoals = fieldviewOtherbascketballcareerGoals;
    this.fieldviewOtherbascketballcareerHeight = fieldviewOtherbascketballcareerHeight;
    this.fieldviewOtherbascketballcareerJobStatus = fieldviewOtherbascketballcareerJobStatus;
    this.fieldviewOtherbascketballcareerLeague = fieldviewOtherbascketballcareerLeague;
    this.fieldviewOtherbascketballcareerMatchesPlayed = fieldviewOtherbascketballcareerMatchesPlayed;
    this.fieldviewOtherbascketballcareerPasses = fieldviewOtherbascketballcareerPasses;
    this.fieldviewOtherbascketballcareerPoints = fieldviewOtherbascketballcareerPoints;
    this.fieldviewOtherbascketballcareerPositionOnField = fieldviewOtherbascketballcareerPositionOnField;
    this.fieldviewOtherbascketballcareerStrongArm = fieldviewOtherbascketballcareerStrongArm;
    this.fieldviewOtherbascketballcareerTimeOnField = fieldviewOtherbascketballcareerTimeOnField;
    this.fieldviewOtherbascketballcareerWageFrom = fieldviewOtherbascketballcareerWageFrom;
    this.fieldviewOtherbascketballcareerWeight = fieldviewOtherbascketballcareerWeight;
    this.scrollviewOtherbascketballcareer = scrollviewOtherbascketballcareer;
    this.textviewOtherbascketballcareerError = textviewOtherbascketballcareerError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving placement of the root to the caller.
   */
  @NonNull
  public static FragmentOtherBascketballCareerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherBascketballCareerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the root gets layout params from it; attaching
    // is done separately with addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_other_bascketball_career, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any requested attachment has already happened, so if bind throws, the view stays in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentOtherBascketballCareerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    // The labeled block turns each failed lookup into a jump to the error path below, skipping the
    // remaining lookups and the constructor.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the earliest is
      // reported: with both height and weight absent, the message names height.
      id = R.id.fieldview_otherbascketballcareer_career_started_at;
      FieldView fieldviewOtherbascketballcareerCareerStartedAt = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherbascketballcareerCareerStartedAt == null) {
        break missingId;
      }

      id = R.id.fieldview_otherbascketballcareer_goals;
      FieldView fieldviewOtherbascketballcareerGoals = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherbascketballcareerGoals == null) {
        break missingId;
      }

      id = R.id.fieldview_otherbascketballcareer_height;
      FieldView fieldviewOtherbascketballcareerHeight = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherbascketballcareerHeight == null) {
        break missingId;
      }

      id = R.id.fieldview_otherbascketballcareer_job_status;
      FieldView fieldviewOtherbascketballcareerJobStatus = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherbascketballcareerJobStatus == null) {
        break missingId;
      }

      // id is overwritten just before each lookup, so on a break it names the view that has just
      // failed and none of the earlier ones.
      id = R.id.fieldview_otherbascketballcareer_league;
      FieldView fieldviewOtherbascketballcareerLeague = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherbascketballcareerLeague == null) {
        break missingId;
      }

      id = R.id.fieldview_otherbascketballcareer_matches_played;
      FieldView fieldviewOtherbascketballcareerMatchesPlayed = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherbascketballcareerMatchesPlayed == null) {
        break missingId;
      }

      id = R.id.fieldview_otherbascketballcareer_passes;
      FieldView fieldviewOtherbascketballcareerPasses = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherbascketballcareerPasses == null) {
        break missingId;
      }

      id = R.id.fieldview_otherbascketballcareer_points;
      FieldView fieldviewOtherbascketballcareerPoints = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherbascketballcareerPoints == null) {
        break missingId;
      }

      id = R.id.fieldview_otherbascketballcareer_position_on_field;
      FieldView fieldviewOtherbascketballcareerPositionOnField = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherbascketballcareerPositionOnField == null) {
        break missingId;
      }

      id = R.id.fieldview_otherbascketballcareer_strong_arm;
      FieldView fieldviewOtherbascketballcareerStrongArm = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherbascketballcareerStrongArm == null) {
        break missingId;
      }

      id = R.id.fieldview_otherbascketballcareer_time_on_field;
      FieldView fieldviewOtherbascketballcareerTimeOnField = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherbascketballcareerTimeOnField == null) {
        break missingId;
      }

      id = R.id.fieldview_otherbascketballcareer_wage_from;
      FieldView fieldviewOtherbascketballcareerWageFrom = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherbascketballcareerWageFrom == null) {
        break missingId;
      }

      // Weight is the last FieldView; after it, two children of other types remain to be found.
      id = R.id.fieldview_otherbascketballcareer_weight;
      FieldView fieldviewOtherbascketballcareerWeight = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherbascketballcareerWeight == null) {
        break missingId;
      }

      // Found by ID like the fields, since it is a child of the root and not the root itself.
      id = R.id.scrollview_otherbascketballcareer;
      NestedScrollView scrollviewOtherbascketballcareer = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewOtherbascketballcareer == null) {
        break missingId;
      }

      // This is the last lookup; getting past this check means all fifteen children exist.
      id = R.id.textview_otherbascketballcareer_error;
      AppCompatTextView textviewOtherbascketballcareerError = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtherbascketballcareerError == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root of another type fails with
      // ClassCastException rather than with the missing-view message.
      return new FragmentOtherBascketballCareerBinding((ConstraintLayout) rootView,
          fieldviewOtherbascketballcareerCareerStartedAt, fieldviewOtherbascketballcareerGoals,
          fieldviewOtherbascketballcareerHeight, fieldviewOtherbascketballcareerJobStatus,
          fieldviewOtherbascketballcareerLeague, fieldviewOtherbascketballcareerMatchesPlayed,
          fieldviewOtherbascketballcareerPasses, fieldviewOtherbascketballcareerPoints,
          fieldviewOtherbascketballcareerPositionOnField, fieldviewOtherbascketballcareerStrongArm,
          fieldviewOtherbascketballcareerTimeOnField, fieldviewOtherbascketballcareerWageFrom,
          fieldviewOtherbascketballcareerWeight, scrollviewOtherbascketballcareer,
          textviewOtherbascketballcareerError);
    }
    // Example: if only the error text view is missing, id still holds
    // R.id.textview_otherbascketballcareer_error. getResourceName then yields a name ending in
    // id/textview_otherbascketballcareer_error, and concat appends it to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
