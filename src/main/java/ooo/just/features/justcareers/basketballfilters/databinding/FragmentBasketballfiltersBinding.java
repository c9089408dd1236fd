/*
 * Binds the fragment_basketballfilters layout's find-sportsmen button, two guidelines, form
 * RecyclerView and toolbar to typed final fields, so callers need no id lookups. Both inflate
 * overloads end in bind, which checks that every required child exists and only then builds the
 * instance through the private constructor. getRoot returns the layout's root view.
 */
package ooo.just.features.justcareers.basketballfilters.databinding;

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

import ooo.just.features.justcareers.basketballfilters.R;

public final class FragmentBasketballfiltersBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to ConstraintLayout, so the layout's root
   * must be one.
   */
  private final ConstraintLayout rootView;

  public final Button buttonBasketballfiltersFindSportsmen;

  public final Guideline guidelineBasketballfiltersEnd;

  public final Guideline guidelineBasketballfiltersStart;

  public final RecyclerView recyclerviewBasketballfiltersForm;

  public final Toolbar toolbarBasketballfilters;

  /**
   * Private, so instances come only from bind, after all five children have been found.
   */
  private FragmentBasketballfiltersBinding(ConstraintLayout rootView,
      Button buttonBasketballfiltersFindSportsmen, Guideline guidelineBasketballfiltersEnd,
      Guideline guidelineBasketballfiltersStart, RecyclerView recyclerviewBasketballfiltersForm,
      Toolbar toolbarBasketballfilters) {
    this.rootView = rootView;
    this.buttonBasketballfiltersFindSportsmen = buttonBasketballfiltersFindSportsmen;
    this.guidelineBasketballfiltersEnd = guidelineBasketballfiltersEnd;
    this.guidelineBasketballfiltersStart = guidelineBasketballfiltersStart;
    this.recyclerviewBasketballfiltersForm = recyclerviewBasketballfiltersForm;
    this.toolbarBasketballfilters = toolbarBasketballfilters;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached.
   */
  public static FragmentBasketballfiltersBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBasketballfiltersBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here because with true the inflater would return the parent instead
    // of the layout's own root. The parent still supplies layout params, and any attaching happens
    // just below.
    View root = inflater.inflate(R.layout.fragment_basketballfilters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBasketballfiltersBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first one missing is reported by id.
    int id;
    missingId: {
      id = R.id.button_basketballfilters_find_sportsmen;
      Button buttonBasketballfiltersFindSportsmen = ViewBindings.findChildViewById(rootView, id);
      if (buttonBasketballfiltersFindSportsmen == null) {
        break missingId;
      }

      id = R.id.guideline_basketballfilters_end;
      Guideline guidelineBasketballfiltersEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBasketballfiltersEnd == null) {
        break missingId;
      }

      id = R.id.guideline_basketballfilters_start;
      Guideline guidelineBasketballfiltersStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBasketballfiltersStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_basketballfilters_form;
      RecyclerView recyclerviewBasketballfiltersForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewBasketballfiltersForm == null) {
        break missingId;
      }

      id = R.id.toolbar_basketballfilters;
      Toolbar toolbarBasketballfilters = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBasketballfilters == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentBasketballfiltersBinding((ConstraintLayout) rootView,
          buttonBasketballfiltersFindSportsmen, guidelineBasketballfiltersEnd,
          guidelineBasketballfiltersStart, recyclerviewBasketballfiltersForm,
          toolbarBasketballfilters);
    }
    // If, for example, the toolbar alone is absent, the first four lookups pass and id holds the
    // toolbar's id, whose resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
