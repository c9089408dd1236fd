/*
 * Wraps the layout root of a filters screen and exposes its button, two guidelines, form list and
 * toolbar as typed, non-null fields. Both inflate overloads produce the root and pass it to bind,
 * which also accepts a root that is already inflated. bind looks up five children by id in a fixed
 * order. It either returns a new instance or throws an exception naming the first child not found,
 * and it keeps the root, cast to ConstraintLayout, for getRoot.
 */
package ooo.just.features.justcareers.lineage2filters.databinding;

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

import ooo.just.features.justcareers.lineage2filters.R;

public final class FragmentLineage2FiltersBinding implements ViewBinding {
  /**
   * This field is held privately and reached only through getRoot; bind fills it with the cast
   * root view.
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
   * The constructor is private, so instances come only from bind, after each child has been
   * confirmed present.
   */
  private FragmentLineage2FiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonWowfiltersFindSportsmen,
      @NonNull Guideline guidelineWowfiltersEnd, @NonNull Guideline guidelineWowfiltersStart,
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
  public static FragmentLineage2FiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflating with no parent and no attachment, so the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLineage2FiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent says, so the call returns the layout root that bind
    // needs; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_lineage2_filters, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLineage2FiltersBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // A failed check breaks out with id left at the id that failed. Only a full set of lookups
    // returns from inside the block.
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

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout; this
      // happens only after all five lookups succeed.
      return new FragmentLineage2FiltersBinding((ConstraintLayout) rootView,
          buttonWowfiltersFindSportsmen, guidelineWowfiltersEnd, guidelineWowfiltersStart,
          recyclerviewWowfiltersForm, toolbarWowfilters);
    }
    // Example: if the toolbar is missing after the other four views are found, id equals
    // R.id.toolbar_wowfilters and the message reports that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
