/*
 * Binds the views of the fragment_fitnesscareer layout to typed fields: a complete button, a
 * loading FrameLayout, two guidelines, a RecyclerView and a Toolbar. Both inflate methods end in
 * bind, which looks each view up under the root, stops at the first one missing and only then
 * builds the immutable holder. The root is exposed twice, through getRoot and the frameLayout
 * field, and both hold the same ConstraintLayout object.
 */
package ooo.just.features.justcareers.fitnesscareercreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.justcareers.fitnesscareercreate.R;

public final class FragmentFitnesscareerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonFitnessComplete;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final FrameLayout framelayoutFitnessLoading;

  @NonNull
  public final Guideline guidelineFitnessEnd;

  @NonNull
  public final Guideline guidelineFitnessStart;

  @NonNull
  public final RecyclerView recyclerviewFitnessForm;

  @NonNull
  public final Toolbar toolbarFitness;

  /**
   * Private so instances come only from bind, once every required view was found non-null.
   */
  private FragmentFitnesscareerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonFitnessComplete, @NonNull ConstraintLayout frameLayout,
      @NonNull FrameLayout framelayoutFitnessLoading, @NonNull Guideline guidelineFitnessEnd,
      @NonNull Guideline guidelineFitnessStart, @NonNull RecyclerView recyclerviewFitnessForm,
      @NonNull Toolbar toolbarFitness) {
    this.rootView = rootView;
    this.buttonFitnessComplete = buttonFitnessComplete;
    this.frameLayout = frameLayout;
    this.framelayoutFitnessLoading = framelayoutFitnessLoading;
    this.guidelineFitnessEnd = guidelineFitnessEnd;
    this.guidelineFitnessStart = guidelineFitnessStart;
    this.recyclerviewFitnessForm = recyclerviewFitnessForm;
    this.toolbarFitness = toolbarFitness;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFitnesscareerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFitnesscareerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below; parent is still passed so layout params are
    // built from it. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_fitnesscareer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFitnesscareerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in field order; e.g. with the button present but framelayout_fitness_loading
    // absent, the guidelines are never searched and the exception names the loading layout.
    missingId: {
      id = R.id.button_fitness_complete;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when none has the id.
      Button buttonFitnessComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonFitnessComplete == null) {
        break missingId;
      }

      // The cast comes after the button check, so a root lacking the button reports that missing
      // view before any ClassCastException could occur.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.framelayout_fitness_loading;
      FrameLayout framelayoutFitnessLoading = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutFitnessLoading == null) {
        break missingId;
      }

      id = R.id.guideline_fitness_end;
      Guideline guidelineFitnessEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFitnessEnd == null) {
        break missingId;
      }

      id = R.id.guideline_fitness_start;
      Guideline guidelineFitnessStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFitnessStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_fitness_form;
      RecyclerView recyclerviewFitnessForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFitnessForm == null) {
        break missingId;
      }

      id = R.id.toolbar_fitness;
      Toolbar toolbarFitness = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFitness == null) {
        break missingId;
      }

      return new FragmentFitnesscareerBinding((ConstraintLayout) rootView, buttonFitnessComplete,
          frameLayout, framelayoutFitnessLoading, guidelineFitnessEnd, guidelineFitnessStart,
          recyclerviewFitnessForm, toolbarFitness);
    }
    // Turns the id into its package:id/entry name so the message names the missing view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
