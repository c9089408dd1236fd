/*
 * Binds the views of the fragment_dota2filters layout to typed fields so callers skip per-view
 * lookups. Both inflate methods end in bind, and bind also accepts a root inflated elsewhere. bind
 * looks up a button, two guidelines, a RecyclerView and a Toolbar under the root and stops at the
 * first one missing. Only when all are found does it build the immutable holder, whose getRoot
 * returns the ConstraintLayout root.
 */
package ooo.just.features.justcareers.dota2filters.databinding;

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

import ooo.just.features.justcareers.dota2filters.R;

public final class FragmentDota2filtersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonDota2filtersFindSportsmen;

  @NonNull
  public final Guideline guidelineDota2filtersEnd;

  @NonNull
  public final Guideline guidelineDota2filtersStart;

  @NonNull
  public final RecyclerView recyclerviewDota2filtersForm;

  @NonNull
  public final Toolbar toolbarDota2filters;

  /**
   * Private so instances come only from bind, after every required view was found non-null.
   */
  private FragmentDota2filtersBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonDota2filtersFindSportsmen,
      @NonNull Guideline guidelineDota2filtersEnd, @NonNull Guideline guidelineDota2filtersStart,
      @NonNull RecyclerView recyclerviewDota2filtersForm, @NonNull Toolbar toolbarDota2filters) {
    this.rootView = rootView;
    this.buttonDota2filtersFindSportsmen = buttonDota2filtersFindSportsmen;
    this.guidelineDota2filtersEnd = guidelineDota2filtersEnd;
    this.guidelineDota2filtersStart = guidelineDota2filtersStart;
    this.recyclerviewDota2filtersForm = recyclerviewDota2filtersForm;
    this.toolbarDota2filters = toolbarDota2filters;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDota2filtersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDota2filtersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below; parent is still passed so the root's layout
    // params come from it. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_dota2filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDota2filtersBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in field order; e.g. with the button found but guideline_dota2filters_end
    // absent, the start guideline is never searched and the exception names the end guideline.
    missingId: {
      id = R.id.button_dota2filters_find_sportsmen;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none has the id.
      Button buttonDota2filtersFindSportsmen = ViewBindings.findChildViewById(rootView, id);
      if (buttonDota2filtersFindSportsmen == null) {
        break missingId;
      }

      id = R.id.guideline_dota2filters_end;
      Guideline guidelineDota2filtersEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDota2filtersEnd == null) {
        break missingId;
      }

      id = R.id.guideline_dota2filters_start;
      Guideline guidelineDota2filtersStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDota2filtersStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_dota2filters_form;
      RecyclerView recyclerviewDota2filtersForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewDota2filtersForm == null) {
        break missingId;
      }

      id = R.id.toolbar_dota2filters;
      Toolbar toolbarDota2filters = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDota2filters == null) {
        break missingId;
      }

      return new FragmentDota2filtersBinding((ConstraintLayout) rootView,
          buttonDota2filtersFindSportsmen, guidelineDota2filtersEnd, guidelineDota2filtersStart,
          recyclerviewDota2filtersForm, toolbarDota2filters);
    }
    // Gives the full package:id/entry name, so the message names the missing view, not a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
