/*
 * Binds the views of the fragment_other_football_career layout to typed fields: eight FieldView
 * rows, a NestedScrollView and an error text view under a ConstraintLayout root. Both inflate
 * overloads build the view tree and pass its root to bind, which checks each required child in a
 * fixed order and throws on the first missing one. A returned binding therefore has every field
 * non-null, and the fields never change after construction. getRoot returns the same root view
 * that bind received.
 */
package ooo.just.features.justcareers.footballcareerother.databinding;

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
import ooo.just.features.justcareers.footballcareerother.R;

/**
 * Does no work beyond the lookups done once in bind. Holding a binding keeps references to every
 * view it names.
 */
public final class FragmentOtherFootballCareerBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout. bind casts the received root to this type only when it builds the
   * instance, after all ten child lookups.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FieldView fieldviewOtherfootballcareerCareerStartedAt;

  @NonNull
  public final FieldView fieldviewOtherfootballcareerHeight;

  @NonNull
  public final FieldView fieldviewOtherfootballcareerJobStatus;

  @NonNull
  public final FieldView fieldviewOtherfootballcareerLeague;

  @NonNull
  public final FieldView fieldviewOtherfootballcareerMatchesPlayed;

  @NonNull
  public final FieldView fieldviewOtherfootballcareerPositionOnField;

  @NonNull
  public final FieldView fieldviewOtherfootballcareerWageFrom;

  @NonNull
  public final FieldView fieldviewOtherfootballcareerWeight;

  @NonNull
  public final NestedScrollView scrollviewOtherfootballcareer;

  @NonNull
  public final AppCompatTextView textviewOtherfootballcareerError;

  private FragmentOtherFootballCareerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FieldView fieldviewOtherfootballcareerCareerStartedAt,
      @NonNull FieldView fieldviewOtherfootballcareerHeight,
      @NonNull FieldView fieldviewOtherfootballcareerJobStatus,
      @NonNull FieldView fieldviewOtherfootballcareerLeague,
      @NonNull FieldView fieldviewOtherfootballcareerMatchesPlayed,
      @NonNull FieldView fieldviewOtherfootballcareerPositionOnField,
      @NonNull FieldView fieldviewOtherfootballcareerWageFrom,
      @NonNull FieldView fieldviewOtherfootballcareerWeight,
      @NonNull NestedScrollView scrollviewOtherfootballcareer,
      @NonNull AppCompatTextView textviewOtherfootballcareerError) {
    this.rootView = rootView;
    this.fieldviewOtherfootballcareerCareerStartedAt = fieldviewOtherfootballcareerCareerStartedAt;
    this.fieldviewOtherfootballcareerHeight = fieldviewOtherfootballcareerHeight;
    this.fieldviewOtherfootballcareerJobStatus = fieldviewOtherfootballcareerJobStatus;
    this.fieldviewOtherfootballcareerLeague = fieldviewOtherfootballcareerLeague;
    this.fieldviewOtherfootballcareerMatchesPlayed = fieldviewOtherfootballcareerMatchesPlayed;
    this.fieldviewOtherfootballcareerPositionOnField = fieldviewOtherfootballcareerPositionOnField;
    this.fieldviewOtherfootballcareerWageFrom = fieldviewOtherfootballcareerWageFrom;
    this.fieldviewOtherfootballcareerWeight = fieldviewOtherfootballcareerWeight;
    this.scrollviewOtherfootballcareer = scrollviewOtherfootballcareer;
    this.textviewOtherfootballcareerError = textviewOtherfootballcareerError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent and attaches nothing.
   */
  @NonNull
  public static FragmentOtherFootballCareerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherFootballCareerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps the inflater from attaching the view, and the explicit addView below
    // attaches it instead. That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_other_football_career, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherFootballCareerBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the failure path after the labeled block can report
    // which view was not found.
    int id;
    // Each lookup breaks out of this block on null, which skips the constructor call and falls
    // through to the exception below. Because of this order, when several views are missing only
    // the first one checked is named.
    missingId: {
      id = R.id.fieldview_otherfootballcareer_career_started_at;
      // Searches the root's descendants for this id. The result comes from a generic return, so a
      // view with this id but another type fails here with ClassCastException rather than giving
      // null.
      FieldView fieldviewOtherfootballcareerCareerStartedAt = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherfootballcareerCareerStartedAt == null) {
        break missingId;
      }

      id = R.id.fieldview_otherfootballcareer_height;
      FieldView fieldviewOtherfootballcareerHeight = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherfootballcareerHeight == null) {
        break missingId;
      }

      id = R.id.fieldview_otherfootballcareer_job_status;
      FieldView fieldviewOtherfootballcareerJobStatus = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherfootballcareerJobStatus == null) {
        break missingId;
      }

      id = R.id.fieldview_otherfootballcareer_league;
      FieldView fieldviewOtherfootballcareerLeague = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherfootballcareerLeague == null) {
        break missingId;
      }

      id = R.id.fieldview_otherfootballcareer_matches_played;
      FieldView fieldviewOtherfootballcareerMatchesPlayed = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherfootballcareerMatchesPlayed == null) {
        break missingId;
      }

      id = R.id.fieldview_otherfootballcareer_position_on_field;
      FieldView fieldviewOtherfootballcareerPositionOnField = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherfootballcareerPositionOnField == null) {
        break missingId;
      }

      id = R.id.fieldview_otherfootballcareer_wage_from;
      FieldView fieldviewOtherfootballcareerWageFrom = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherfootballcareerWageFrom == null) {
        break missingId;
      }

      id = R.id.fieldview_otherfootballcareer_weight;
      FieldView fieldviewOtherfootballcareerWeight = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherfootballcareerWeight == null) {
        break missingId;
      }

      id = R.id.scrollview_otherfootballcareer;
      NestedScrollView scrollviewOtherfootballcareer = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewOtherfootballcareer == null) {
        break missingId;
      }

      // This is the last check. If only this view were missing, the message would name
      // textview_otherfootballcareer_error.
      id = R.id.textview_otherfootballcareer_error;
      AppCompatTextView textviewOtherfootballcareerError = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtherfootballcareerError == null) {
        break missingId;
      }

      // The cast of rootView happens only here. A root that is not a ConstraintLayout therefore
      // fails after all lookups succeed, with ClassCastException instead of the missing-view
      // message.
      return new FragmentOtherFootballCareerBinding((ConstraintLayout) rootView,
          fieldviewOtherfootballcareerCareerStartedAt, fieldviewOtherfootballcareerHeight,
          fieldviewOtherfootballcareerJobStatus, fieldviewOtherfootballcareerLeague,
          fieldviewOtherfootballcareerMatchesPlayed, fieldviewOtherfootballcareerPositionOnField,
          fieldviewOtherfootballcareerWageFrom, fieldviewOtherfootballcareerWeight,
          scrollviewOtherfootballcareer, textviewOtherfootballcareerError);
    }
    // getResourceName returns the full package:type/name form of the id. For example, the message
    // ends in id/fieldview_otherfootballcareer_height when the height row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view is reported with this same exception type, whichever id it was.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
