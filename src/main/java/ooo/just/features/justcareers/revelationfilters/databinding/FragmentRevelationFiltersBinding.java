/*
 * Ties the fragment_revelation_filters layout to typed fields for its button, two guidelines,
 * recycler view and toolbar. inflate builds the tree and delegates to bind, which checks the five
 * children one at a time. bind either builds the binding from all of them or throws a
 * NullPointerException naming the first missing ID. So a missing view fails at bind time, not
 * later at first use.
 */
package ooo.just.features.justcareers.revelationfilters.databinding;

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

import ooo.just.features.justcareers.revelationfilters.R;

public final class FragmentRevelationFiltersBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast by bind without a check, so the layout root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonRevelationfiltersFindSportsmen;

  @NonNull
  public final Guideline guidelineRevelationfiltersEnd;

  @NonNull
  public final Guideline guidelineRevelationfiltersStart;

  @NonNull
  public final RecyclerView recyclerviewRevelationfiltersForm;

  @NonNull
  public final Toolbar toolbarRevelationfilters;

  /**
   * Private so an instance only exists after bind has found every view.
   */
  private FragmentRevelationFiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonRevelationfiltersFindSportsmen,
      @NonNull Guideline guidelineRevelationfiltersEnd,
      @NonNull Guideline guidelineRevelationfiltersStart,
      @NonNull RecyclerView recyclerviewRevelationfiltersForm,
      @NonNull Toolbar toolbarRevelationfilters) {
    this.rootView = rootView;
    this.buttonRevelationfiltersFindSportsmen = buttonRevelationfiltersFindSportsmen;
    this.guidelineRevelationfiltersEnd = guidelineRevelationfiltersEnd;
    this.guidelineRevelationfiltersStart = guidelineRevelationfiltersStart;
    this.recyclerviewRevelationfiltersForm = recyclerviewRevelationfiltersForm;
    this.toolbarRevelationfilters = toolbarRevelationfilters;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRevelationFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false: the root comes back detached and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRevelationFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so attachment happens only through addView
    // when requested; a null parent with attachToParent true makes that call throw.
    View root = inflater.inflate(R.layout.fragment_revelation_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRevelationFiltersBinding bind(@NonNull View rootView) {
    int id;
    // For example, if the button is found but guideline_revelationfilters_end is not, id still
    // holds that guideline's ID when the break jumps past the return, and the message names it.
    missingId: {
      id = R.id.button_revelationfilters_find_sportsmen;
      Button buttonRevelationfiltersFindSportsmen = ViewBindings.findChildViewById(rootView, id);
      if (buttonRevelationfiltersFindSportsmen == null) {
        break missingId;
      }

      id = R.id.guideline_revelationfilters_end;
      Guideline guidelineRevelationfiltersEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRevelationfiltersEnd == null) {
        break missingId;
      }

      id = R.id.guideline_revelationfilters_start;
      Guideline guidelineRevelationfiltersStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRevelationfiltersStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_revelationfilters_form;
      RecyclerView recyclerviewRevelationfiltersForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewRevelationfiltersForm == null) {
        break missingId;
      }

      id = R.id.toolbar_revelationfilters;
      Toolbar toolbarRevelationfilters = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRevelationfilters == null) {
        break missingId;
      }

      return new FragmentRevelationFiltersBinding((ConstraintLayout) rootView,
          buttonRevelationfiltersFindSportsmen, guidelineRevelationfiltersEnd,
          guidelineRevelationfiltersStart, recyclerviewRevelationfiltersForm,
          toolbarRevelationfilters);
    }
    // getResourceName resolves the ID through the root's resources, and throws
    // Resources.NotFoundException instead if those resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
