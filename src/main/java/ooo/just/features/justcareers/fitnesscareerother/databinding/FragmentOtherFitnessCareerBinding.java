/*
 * Wraps the fragment_other_fitness_career layout in typed references to its eight FieldView rows,
 * its NestedScrollView and its error AppCompatTextView, so callers need no repeated view lookups.
 * Both inflate overloads end in bind, and bind can also be called directly on a root that was
 * already inflated. bind resolves all ten children before it builds the object, so an instance
 * exists only when every child is present. Otherwise bind throws and names the first ID it could
 * not find. The instance holds only these view references and the root.
 */
package ooo.just.features.justcareers.fitnesscareerother.databinding;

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
import ooo.just.features.justcareers.fitnesscareerother.R;

public final class FragmentOtherFitnessCareerBinding implements ViewBinding {
  /**
   * The root stays private and is reached only through getRoot. bind casts it to ConstraintLayout,
   * so any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is assigned once, in the constructor, from a lookup that bind has
   * already checked for null. Callers can therefore use the fields without null checks for as long
   * as they hold the binding.
   */
  @NonNull
  public final FieldView fieldviewOtherFitnessCareerCareerStartedAt;

  @NonNull
  public final FieldView fieldviewOtherFitnessCareerHeight;

  @NonNull
  public final FieldView fieldviewOtherFitnessCareerJobStatus;

  @NonNull
  public final FieldView fieldviewOtherFitnessCareerLeague;

  @NonNull
  public final FieldView fieldviewOtherFitnessCareerMatchesPlayed;

  @NonNull
  public final FieldView fieldviewOtherFitnessCareerPositionOnField;

  @NonNull
  public final FieldView fieldviewOtherFitnessCareerWageFrom;

  @NonNull
  public final FieldView fieldviewOtherFitnessCareerWeight;

  @NonNull
  public final NestedScrollView scrollviewOtherFitnessCareer;

  @NonNull
  public final AppCompatTextView textviewOtherFitnessCareerError;

  /**
   * The constructor is private, so bind is the only way to build an instance, and it calls the
   * constructor only after all ten lookups succeed.
   */
  private FragmentOtherFitnessCareerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FieldView fieldviewOtherFitnessCareerCareerStartedAt,
      @NonNull FieldView fieldviewOtherFitnessCareerHeight,
      @NonNull FieldView fieldviewOtherFitnessCareerJobStatus,
      @NonNull FieldView fieldviewOtherFitnessCareerLeague,
      @NonNull FieldView fieldviewOtherFitnessCareerMatchesPlayed,
      @NonNull FieldView fieldviewOtherFitnessCareerPositionOnField,
      @NonNull FieldView fieldviewOtherFitnessCareerWageFrom,
      @NonNull FieldView fieldviewOtherFitnessCareerWeight,
      @NonNull NestedScrollView scrollviewOtherFitnessCareer,
      @NonNull AppCompatTextView textviewOtherFitnessCareerError) {
    this.rootView = rootView;
    this.fieldviewOtherFitnessCareerCareerStartedAt = fieldviewOtherFitnessCareerCareerStartedAt;
    this.fieldviewOtherFitnessCareerHeight = fieldviewOtherFitnessCareerHeight;
    this.fieldviewOtherFitnessCareerJobStatus = fieldviewOtherFitnessCareerJobStatus;
    this.fieldviewOtherFitnessCareerLeague = fieldviewOtherFitnessCareerLeague;
    this.fieldviewOtherFitnessCareerMatchesPlayed = fieldviewOtherFitnessCareerMatchesPlayed;
    this.fieldviewOtherFitnessCareerPositionOnField = fieldviewOtherFitnessCareerPositionOnField;
    this.fieldviewOtherFitnessCareerWageFrom = fieldviewOtherFitnessCareerWageFrom;
    this.fieldviewOtherFitnessCareerWeight = fieldviewOtherFitnessCareerWeight;
    this.scrollviewOtherFitnessCareer = scrollviewOtherFitnessCareer;
    this.textviewOtherFitnessCareerError = textviewOtherFitnessCareerError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherFitnessCareerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherFitnessCareerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent. A non-null parent is still used to generate layout params for that root.
    View root = inflater.inflate(R.layout.fragment_other_fitness_career, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here. The
    // root is added only after it has been fully inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherFitnessCareerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Every failed lookup breaks out of this labelled block and skips the return. Control reaches
    // the throw only with id still set to the lookup that came back null.
    missingId: {
      id = R.id.fieldview_other_fitness_career_career_started_at;
      FieldView fieldviewOtherFitnessCareerCareerStartedAt = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherFitnessCareerCareerStartedAt == null) {
        break missingId;
      }

      // Lookups run in constructor-argument order. For example, if the height view is absent, id
      // still holds R.id.fieldview_other_fitness_career_height at the break. The job-status
      // through error lookups never run, and the message names the height ID.
      id = R.id.fieldview_other_fitness_career_height;
      FieldView fieldviewOtherFitnessCareerHeight = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherFitnessCareerHeight == null) {
        break missingId;
      }

      id = R.id.fieldview_other_fitness_career_job_status;
      FieldView fieldviewOtherFitnessCareerJobStatus = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherFitnessCareerJobStatus == null) {
        break missingId;
      }

      id = R.id.fieldview_other_fitness_career_league;
      FieldView fieldviewOtherFitnessCareerLeague = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherFitnessCareerLeague == null) {
        break missingId;
      }

      id = R.id.fieldview_other_fitness_career_matches_played;
      FieldView fieldviewOtherFitnessCareerMatchesPlayed = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherFitnessCareerMatchesPlayed == null) {
        break missingId;
      }

      id = R.id.fieldview_other_fitness_career_position_on_field;
      FieldView fieldviewOtherFitnessCareerPositionOnField = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherFitnessCareerPositionOnField == null) {
        break missingId;
      }

      id = R.id.fieldview_other_fitness_career_wage_from;
      FieldView fieldviewOtherFitnessCareerWageFrom = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherFitnessCareerWageFrom == null) {
        break missingId;
      }

      id = R.id.fieldview_other_fitness_career_weight;
      FieldView fieldviewOtherFitnessCareerWeight = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherFitnessCareerWeight == null) {
        break missingId;
      }

      id = R.id.scrollview_other_fitness_career;
      NestedScrollView scrollviewOtherFitnessCareer = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewOtherFitnessCareer == null) {
        break missingId;
      }

      id = R.id.textview_other_fitness_career_error;
      AppCompatTextView textviewOtherFitnessCareerError = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtherFitnessCareerError == null) {
        break missingId;
      }

      // The cast is the only check on the root's type, and it comes after all children have been
      // found.
      return new FragmentOtherFitnessCareerBinding((ConstraintLayout) rootView,
          fieldviewOtherFitnessCareerCareerStartedAt, fieldviewOtherFitnessCareerHeight,
          fieldviewOtherFitnessCareerJobStatus, fieldviewOtherFitnessCareerLeague,
          fieldviewOtherFitnessCareerMatchesPlayed, fieldviewOtherFitnessCareerPositionOnField,
          fieldviewOtherFitnessCareerWageFrom, fieldviewOtherFitnessCareerWeight,
          scrollviewOtherFitnessCareer, textviewOtherFitnessCareerError);
    }
    // getResourceName turns the numeric ID into its resource name, so the message says which view
    // is missing rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
