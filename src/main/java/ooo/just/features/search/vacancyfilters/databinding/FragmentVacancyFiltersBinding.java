/*
 * Maps the vacancy filters layout onto a binding holding its find button, start and end
 * guidelines, form RecyclerView and toolbar. Callers get a binding from inflate, which inflates
 * and then delegates, or from bind on an existing view. bind checks the five children in the order
 * the fields are declared and throws on the first gap. A binding exists only when all five
 * children are found, so its public fields can be used without null checks.
 */
package ooo.just.features.search.vacancyfilters.databinding;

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

import ooo.just.features.search.vacancyfilters.R;

/**
 * Автоматически созданный класс привязки к представлению.
 */
public final class FragmentVacancyFiltersBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; bind casts the given view to this type, so the
   * layout's root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonFind;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final RecyclerView recyclerviewForm;

  @NonNull
  public final Toolbar toolbarFilters;

  private FragmentVacancyFiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonFind, @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull RecyclerView recyclerviewForm, @NonNull Toolbar toolbarFilters) {
    this.rootView = rootView;
    this.buttonFind = buttonFind;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.recyclerviewForm = recyclerviewForm;
    this.toolbarFilters = toolbarFilters;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVacancyFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent, so no parent-specific layout parameters are applied to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVacancyFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root itself rather than the parent,
    // while the parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_vacancy_filters, parent, false);
    if (attachToParent) {
      // A manual add replaces the inflater's own attach; with attachToParent true the parent
      // cannot be null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVacancyFiltersBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id for the error below.
    int id;
    // The first absent child ends the lookups, so children after it are never checked; for
    // example, a missing recyclerview_form is reported even if the toolbar is missing too.
    missingId: {
      id = R.id.button_find;
      Button buttonFind = ViewBindings.findChildViewById(rootView, id);
      if (buttonFind == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_form;
      RecyclerView recyclerviewForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewForm == null) {
        break missingId;
      }

      id = R.id.toolbar_filters;
      Toolbar toolbarFilters = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilters == null) {
        break missingId;
      }

      // The cast is applied only after every child is found; a root of another type gives
      // ClassCastException, not the missing-view error.
      return new FragmentVacancyFiltersBinding((ConstraintLayout) rootView, buttonFind,
          guidelineEnd, guidelineStart, recyclerviewForm, toolbarFilters);
    }
    // Resolves the id left over from the failed lookup to its "package:id/name" resource name. It
    // throws instead if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
