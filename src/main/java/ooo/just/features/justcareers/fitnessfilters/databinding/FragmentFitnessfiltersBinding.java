/*
 * Wraps the fragment_fitnessfilters layout in typed references to a find-sportsmen Button, a start
 * and an end Guideline, a RecyclerView holding the form and a Toolbar. Both inflate overloads lead
 * to bind, which finds all five children before it creates the instance. If any child is absent,
 * bind throws with the first absent ID and returns nothing.
 */
package ooo.just.features.justcareers.fitnessfilters.databinding;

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

import ooo.just.features.justcareers.fitnessfilters.R;

public final class FragmentFitnessfiltersBinding implements ViewBinding {
  /**
   * The root is private and exposed through getRoot. It must be a ConstraintLayout because of the
   * cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five public fields are set once, from lookups that bind has confirmed are non-null.
   */
  @NonNull
  public final Button buttonFitnessFiltersFindSportsmen;

  @NonNull
  public final Guideline guidelineFitnessFiltersEnd;

  @NonNull
  public final Guideline guidelineFitnessFiltersStart;

  @NonNull
  public final RecyclerView recyclerviewFitnessFiltersForm;

  @NonNull
  public final Toolbar toolbarFitnessFilters;

  /**
   * Only bind reaches this private constructor, and it does so only after every child has been
   * found.
   */
  private FragmentFitnessfiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonFitnessFiltersFindSportsmen,
      @NonNull Guideline guidelineFitnessFiltersEnd,
      @NonNull Guideline guidelineFitnessFiltersStart,
      @NonNull RecyclerView recyclerviewFitnessFiltersForm,
      @NonNull Toolbar toolbarFitnessFilters) {
    this.rootView = rootView;
    this.buttonFitnessFiltersFindSportsmen = buttonFitnessFiltersFindSportsmen;
    this.guidelineFitnessFiltersEnd = guidelineFitnessFiltersEnd;
    this.guidelineFitnessFiltersStart = guidelineFitnessFiltersStart;
    this.recyclerviewFitnessFiltersForm = recyclerviewFitnessFiltersForm;
    this.toolbarFitnessFilters = toolbarFitnessFilters;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFitnessfiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is attached to nothing and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFitnessfiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, while the parent, if given, still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_fitnessfilters, parent, false);
    if (attachToParent) {
      // This line dereferences parent, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFitnessfiltersBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A null lookup breaks out of this block, skipping the return, so id at the throw is the
    // failed lookup.
    missingId: {
      id = R.id.button_fitness_filters_find_sportsmen;
      Button buttonFitnessFiltersFindSportsmen = ViewBindings.findChildViewById(rootView, id);
      if (buttonFitnessFiltersFindSportsmen == null) {
        break missingId;
      }

      id = R.id.guideline_fitness_filters_end;
      Guideline guidelineFitnessFiltersEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFitnessFiltersEnd == null) {
        break missingId;
      }

      // For example, a missing start guideline leaves id at R.id.guideline_fitness_filters_start.
      // The RecyclerView and toolbar are never looked up, and the message names that guideline.
      id = R.id.guideline_fitness_filters_start;
      Guideline guidelineFitnessFiltersStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFitnessFiltersStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_fitness_filters_form;
      RecyclerView recyclerviewFitnessFiltersForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFitnessFiltersForm == null) {
        break missingId;
      }

      id = R.id.toolbar_fitness_filters;
      Toolbar toolbarFitnessFilters = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFitnessFilters == null) {
        break missingId;
      }

      return new FragmentFitnessfiltersBinding((ConstraintLayout) rootView,
          buttonFitnessFiltersFindSportsmen, guidelineFitnessFiltersEnd,
          guidelineFitnessFiltersStart, recyclerviewFitnessFiltersForm, toolbarFitnessFilters);
    }
    // The resource name makes the error readable. The exception is a NullPointerException rather
    // than a dedicated type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
