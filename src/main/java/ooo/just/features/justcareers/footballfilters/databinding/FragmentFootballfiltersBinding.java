/*
 * Binds the five child views of the football filters layout to typed fields, so a fragment can
 * reach them without repeated lookups. Callers either inflate the layout through one of the two
 * inflate overloads or pass an already inflated root to bind. Both paths end in bind, which looks
 * up each view by id and builds the binding only when every view is present. An instance never
 * changes after it is built, and getRoot exposes the inflated root.
 */
package ooo.just.features.justcareers.footballfilters.databinding;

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

import ooo.just.features.justcareers.footballfilters.R;

/**
 * Holds references into one inflated view tree; because the constructor is private, bind is the
 * only way to get an instance.
 */
public final class FragmentFootballfiltersBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and returned by getRoot. The layout must declare a
   * ConstraintLayout at its top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonFootballfiltersFindSportsmen;

  @NonNull
  public final Guideline guidelineFootballfiltersEnd;

  @NonNull
  public final Guideline guidelineFootballfiltersStart;

  @NonNull
  public final RecyclerView recyclerviewFootballfiltersForm;

  @NonNull
  public final Toolbar toolbarFootballfilters;

  private FragmentFootballfiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonFootballfiltersFindSportsmen,
      @NonNull Guideline guidelineFootballfiltersEnd,
      @NonNull Guideline guidelineFootballfiltersStart,
      @NonNull RecyclerView recyclerviewFootballfiltersForm,
      @NonNull Toolbar toolbarFootballfilters) {
    this.rootView = rootView;
    this.buttonFootballfiltersFindSportsmen = buttonFootballfiltersFindSportsmen;
    this.guidelineFootballfiltersEnd = guidelineFootballfiltersEnd;
    this.guidelineFootballfiltersStart = guidelineFootballfiltersStart;
    this.recyclerviewFootballfiltersForm = recyclerviewFootballfiltersForm;
    this.toolbarFootballfilters = toolbarFootballfilters;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFootballfiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFootballfiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but passing parent still lets it build layout
    // params for the root. Attaching, when asked for, happens in addView below, so attachToParent
    // true with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_footballfilters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFootballfiltersBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    // Lookups run in field order, and the first missing id is the one reported. For example, if
    // both the button and the toolbar are absent, the message names
    // button_footballfilters_find_sportsmen.
    missingId: {
      id = R.id.button_footballfilters_find_sportsmen;
      Button buttonFootballfiltersFindSportsmen = ViewBindings.findChildViewById(rootView, id);
      if (buttonFootballfiltersFindSportsmen == null) {
        break missingId;
      }

      id = R.id.guideline_footballfilters_end;
      Guideline guidelineFootballfiltersEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFootballfiltersEnd == null) {
        break missingId;
      }

      id = R.id.guideline_footballfilters_start;
      Guideline guidelineFootballfiltersStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFootballfiltersStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_footballfilters_form;
      RecyclerView recyclerviewFootballfiltersForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFootballfiltersForm == null) {
        break missingId;
      }

      id = R.id.toolbar_footballfilters;
      Toolbar toolbarFootballfilters = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFootballfilters == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast requires the inflated root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentFootballfiltersBinding((ConstraintLayout) rootView,
          buttonFootballfiltersFindSportsmen, guidelineFootballfiltersEnd,
          guidelineFootballfiltersStart, recyclerviewFootballfiltersForm, toolbarFootballfilters);
    }
    // getResourceName returns the full name in the form package:id/entry, so a missing toolbar
    // produces a message ending in id/toolbar_footballfilters.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
