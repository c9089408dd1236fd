/*
 * Gives typed access to the views of the fragment_other_rugby_career layout: eight FieldView rows,
 * a scroll view and an error text view. Both inflate overloads end in bind. bind looks up each
 * view by id under the root and passes them all to the private constructor, so a binding is only
 * built when every view was found. If any lookup fails, bind throws with the name of the first
 * missing id instead of returning. getRoot exposes the root ConstraintLayout that the caller
 * places on screen.
 */
package ooo.just.features.justcareers.rugbycareerother.databinding;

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
import ooo.just.features.justcareers.rugbycareerother.R;

/**
 * References are resolved once in bind and kept for the binding's lifetime, and nothing here
 * queries the view hierarchy again.
 */
public final class FragmentOtherRugbyCareerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FieldView fieldviewOtherrugbycareerCareerStartedAt;

  @NonNull
  public final FieldView fieldviewOtherrugbycareerHeight;

  @NonNull
  public final FieldView fieldviewOtherrugbycareerJobStatus;

  @NonNull
  public final FieldView fieldviewOtherrugbycareerLeague;

  @NonNull
  public final FieldView fieldviewOtherrugbycareerMatchesPlayed;

  @NonNull
  public final FieldView fieldviewOtherrugbycareerPositionOnField;

  @NonNull
  public final FieldView fieldviewOtherrugbycareerWageFrom;

  @NonNull
  public final FieldView fieldviewOtherrugbycareerWeight;

  @NonNull
  public final NestedScrollView scrollviewOtherrugbycareer;

  @NonNull
  public final AppCompatTextView textviewOtherrugbycareerError;

  /**
   * The constructor is private, so instances come only from bind, which passes arguments after
   * each lookup has returned non-null.
   */
  private FragmentOtherRugbyCareerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FieldView fieldviewOtherrugbycareerCareerStartedAt,
      @NonNull FieldView fieldviewOtherrugbycareerHeight,
      @NonNull FieldView fieldviewOtherrugbycareerJobStatus,
      @NonNull FieldView fieldviewOtherrugbycareerLeague,
      @NonNull FieldView fieldviewOtherrugbycareerMatchesPlayed,
      @NonNull FieldView fieldviewOtherrugbycareerPositionOnField,
      @NonNull FieldView fieldviewOtherrugbycareerWageFrom,
      @NonNull FieldView fieldviewOtherrugbycareerWeight,
      @NonNull NestedScrollView scrollviewOtherrugbycareer,
      @NonNull AppCompatTextView textviewOtherrugbycareerError) {
    this.rootView = rootView;
    this.fieldviewOtherrugbycareerCareerStartedAt = fieldviewOtherrugbycareerCareerStartedAt;
    this.fieldviewOtherrugbycareerHeight = fieldviewOtherrugbycareerHeight;
    this.fieldviewOtherrugbycareerJobStatus = fieldviewOtherrugbycareerJobStatus;
    this.fieldviewOtherrugbycareerLeague = fieldviewOtherrugbycareerLeague;
    this.fieldviewOtherrugbycareerMatchesPlayed = fieldviewOtherrugbycareerMatchesPlayed;
    this.fieldviewOtherrugbycareerPositionOnField = fieldviewOtherrugbycareerPositionOnField;
    this.fieldviewOtherrugbycareerWageFrom = fieldviewOtherrugbycareerWageFrom;
    this.fieldviewOtherrugbycareerWeight = fieldviewOtherrugbycareerWeight;
    this.scrollviewOtherrugbycareer = scrollviewOtherrugbycareer;
    this.textviewOtherrugbycareerError = textviewOtherrugbycareerError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherRugbyCareerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root in the XML are not turned into layout
    // params until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherRugbyCareerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false so that parent is used only to build the root's layout params.
    // The result is then always the layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_other_rugby_career, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherRugbyCareerBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // The ten lookups run in field order, and the first null breaks out of this block, skipping
    // the constructor call. So if both league and weight are missing, only the league id is
    // reported, because its check runs first.
    missingId: {
      id = R.id.fieldview_otherrugbycareer_career_started_at;
      // findChildViewById walks the root's descendants and returns null on no match. Its generic
      // result is cast to FieldView on assignment, so a view with this id of another type throws
      // ClassCastException.
      FieldView fieldviewOtherrugbycareerCareerStartedAt = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherrugbycareerCareerStartedAt == null) {
        break missingId;
      }

      id = R.id.fieldview_otherrugbycareer_height;
      FieldView fieldviewOtherrugbycareerHeight = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherrugbycareerHeight == null) {
        break missingId;
      }

      id = R.id.fieldview_otherrugbycareer_job_status;
      FieldView fieldviewOtherrugbycareerJobStatus = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherrugbycareerJobStatus == null) {
        break missingId;
      }

      id = R.id.fieldview_otherrugbycareer_league;
      FieldView fieldviewOtherrugbycareerLeague = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherrugbycareerLeague == null) {
        break missingId;
      }

      id = R.id.fieldview_otherrugbycareer_matches_played;
      FieldView fieldviewOtherrugbycareerMatchesPlayed = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherrugbycareerMatchesPlayed == null) {
        break missingId;
      }

      id = R.id.fieldview_otherrugbycareer_position_on_field;
      FieldView fieldviewOtherrugbycareerPositionOnField = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherrugbycareerPositionOnField == null) {
        break missingId;
      }

      id = R.id.fieldview_otherrugbycareer_wage_from;
      FieldView fieldviewOtherrugbycareerWageFrom = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherrugbycareerWageFrom == null) {
        break missingId;
      }

      id = R.id.fieldview_otherrugbycareer_weight;
      FieldView fieldviewOtherrugbycareerWeight = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherrugbycareerWeight == null) {
        break missingId;
      }

      id = R.id.scrollview_otherrugbycareer;
      NestedScrollView scrollviewOtherrugbycareer = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewOtherrugbycareer == null) {
        break missingId;
      }

      id = R.id.textview_otherrugbycareer_error;
      AppCompatTextView textviewOtherrugbycareerError = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtherrugbycareerError == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all ten lookups have succeeded. A
      // root of another type therefore fails with ClassCastException rather than with the
      // missing-view message.
      return new FragmentOtherRugbyCareerBinding((ConstraintLayout) rootView,
          fieldviewOtherrugbycareerCareerStartedAt, fieldviewOtherrugbycareerHeight,
          fieldviewOtherrugbycareerJobStatus, fieldviewOtherrugbycareerLeague,
          fieldviewOtherrugbycareerMatchesPlayed, fieldviewOtherrugbycareerPositionOnField,
          fieldviewOtherrugbycareerWageFrom, fieldviewOtherrugbycareerWeight,
          scrollviewOtherrugbycareer, textviewOtherrugbycareerError);
    }
    // This is reached only through a break above. getResourceName expands the numeric id into its
    // package-qualified resource name, so a missing scroll view produces a message ending in
    // scrollview_otherrugbycareer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, so code that handles a missing view must catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
