/*
 * Wraps an inflated filter-form layout in one object: a ConstraintLayout root holding a button,
 * two guidelines, a RecyclerView and a toolbar, each exposed as a field. Both inflate overloads
 * end in bind. bind looks up every child by id and builds the binding only when all five are
 * found. The root stays private and is returned by getRoot.
 */
package ooo.just.features.justcareers.overwatchfilters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.justcareers.overwatchfilters.R;

/**
 * Every field is final and set once, by the constructor that bind calls, so callers reach the
 * child views through these fields instead of repeating id lookups.
 */
public final class FragmentOverwatchfiltersBinding implements ViewBinding {
  public final Button buttonOverwatchfiltersFindSportsmen;
  public final Guideline guidelineOverwatchfiltersEnd;
  public final Guideline guidelineOverwatchfiltersStart;
  public final RecyclerView recyclerviewOverwatchfiltersForm;
  /**
   * Kept private and typed as ConstraintLayout; this matches the cast bind applies to the root
   * view.
   */
  private final ConstraintLayout rootView;
  public final Toolbar toolbarOverwatchfilters;

  private FragmentOverwatchfiltersBinding(ConstraintLayout constraintLayout, Button button, Guideline guideline, Guideline guideline2, RecyclerView recyclerView, Toolbar toolbar) {
    this.rootView = constraintLayout;
    this.buttonOverwatchfiltersFindSportsmen = button;
    this.guidelineOverwatchfiltersEnd = guideline;
    this.guidelineOverwatchfiltersStart = guideline2;
    this.recyclerviewOverwatchfiltersForm = recyclerView;
    this.toolbarOverwatchfilters = toolbar;
  }

  @Override // androidx.viewbinding.ViewBinding
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the inflater has no container to build layout
   * params from.
   */
  public static FragmentOverwatchfiltersBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public static FragmentOverwatchfiltersBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
    // Always passes false and attaches by hand afterwards, so the value kept here is the inflated
    // layout itself rather than the parent; a given parent still supplies layout params.
    View root = layoutInflater.inflate(R.layout.fragment_overwatchfilters, viewGroup, false);
    // Attaching needs a non-null parent; the one-argument overload never reaches this with true.
    if (attachToParent) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a ConstraintLayout root whose subtree holds all five ids in any position; if it does
   * not, the cast fails or an exception names the first missing id.
   */
  public static FragmentOverwatchfiltersBinding bind(View view) {
    // Holds the id of the view being looked up, so a missing one can be named in the error
    int id = R.id.button_overwatchfilters_find_sportsmen;
    Button button = (Button) ViewBindings.findChildViewById(view, id);
    if (button != null) {
      id = R.id.guideline_overwatchfilters_end;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
      if (guideline != null) {
        id = R.id.guideline_overwatchfilters_start;
        Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, id);
        if (guideline2 != null) {
          id = R.id.recyclerview_overwatchfilters_form;
          RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
          if (recyclerView != null) {
            id = R.id.toolbar_overwatchfilters;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar != null) {
              return new FragmentOverwatchfiltersBinding((ConstraintLayout) view, button, guideline, guideline2, recyclerView, toolbar);
            }
          }
        }
      }
    }
    // Reached as soon as any lookup returns null. For example, if the button is found but the end
    // guideline is not, id still holds guideline_overwatchfilters_end, so the message names that
    // resource.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
