/*
 * Wraps the view tree of the fragment_wow_filters layout in an object with typed fields for its
 * button, its two guidelines, its form RecyclerView and its toolbar, so callers don't look up ids
 * themselves. Both inflate overloads build the tree and pass it to bind. bind resolves each child
 * and either returns the wrapper or throws, so any instance that exists has all five fields set.
 * bind can also be called directly on a view that was inflated elsewhere.
 */
package ooo.just.features.justcareers.wowfilters.databinding;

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

import ooo.just.features.justcareers.wowfilters.R;

public final class FragmentWowFiltersBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is the single method the ViewBinding
   * interface asks for.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonWowfiltersFindSportsmen;

  @NonNull
  public final Guideline guidelineWowfiltersEnd;

  @NonNull
  public final Guideline guidelineWowfiltersStart;

  @NonNull
  public final RecyclerView recyclerviewWowfiltersForm;

  @NonNull
  public final Toolbar toolbarWowfilters;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument
   * before calling this.
   */
  private FragmentWowFiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonWowfiltersFindSportsmen, @NonNull Guideline guidelineWowfiltersEnd,
      @NonNull Guideline guidelineWowfiltersStart,
      @NonNull RecyclerView recyclerviewWowfiltersForm, @NonNull Toolbar toolbarWowfilters) {
    this.rootView = rootView;
    this.buttonWowfiltersFindSportsmen = buttonWowfiltersFindSportsmen;
    this.guidelineWowfiltersEnd = guidelineWowfiltersEnd;
    this.guidelineWowfiltersStart = guidelineWowfiltersStart;
    this.recyclerviewWowfiltersForm = recyclerviewWowfiltersForm;
    this.toolbarWowfilters = toolbarWowfilters;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWowFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the layout's root have no container to be
    // resolved against; prefer the three-argument form when a parent exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWowFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent; the parent, if given, is still used to build matching layout parameters.
    View root = inflater.inflate(R.layout.fragment_wow_filters, parent, false);
    // Attaching happens by hand. attachToParent set to true needs a non-null parent, because
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWowFiltersBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Any break leaves id holding the lookup that just failed. The code after the block turns that
    // id into a resource name.
    missingId: {
      id = R.id.button_wowfilters_find_sportsmen;
      Button buttonWowfiltersFindSportsmen = ViewBindings.findChildViewById(rootView, id);
      if (buttonWowfiltersFindSportsmen == null) {
        break missingId;
      }

      id = R.id.guideline_wowfilters_end;
      Guideline guidelineWowfiltersEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineWowfiltersEnd == null) {
        break missingId;
      }

      id = R.id.guideline_wowfilters_start;
      Guideline guidelineWowfiltersStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineWowfiltersStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_wowfilters_form;
      RecyclerView recyclerviewWowfiltersForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewWowfiltersForm == null) {
        break missingId;
      }

      id = R.id.toolbar_wowfilters;
      Toolbar toolbarWowfilters = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWowfilters == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast requires the layout's root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentWowFiltersBinding((ConstraintLayout) rootView,
          buttonWowfiltersFindSportsmen, guidelineWowfiltersEnd, guidelineWowfiltersStart,
          recyclerviewWowfiltersForm, toolbarWowfilters);
    }
    // For example, if the toolbar lookup fails, id is still R.id.toolbar_wowfilters, and the
    // message carries that entry in the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
