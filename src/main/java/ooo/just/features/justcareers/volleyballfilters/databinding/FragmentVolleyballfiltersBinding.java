/*
 * Binds the fragment_volleyballfilters layout to typed references to its button, two guidelines,
 * recycler view and toolbar. inflate creates the tree and passes the root to bind, which finds the
 * five views by id in that order. bind builds the binding only if all five exist; otherwise it
 * throws a NullPointerException naming the first missing id. The result exposes the views through
 * public final fields and the root through getRoot.
 */
package ooo.just.features.justcareers.volleyballfilters.databinding;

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

import ooo.just.features.justcareers.volleyballfilters.R;

public final class FragmentVolleyballfiltersBinding implements ViewBinding {
  /**
   * Set from the view passed to bind and cast to ConstraintLayout; a different root type fails
   * with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonVolleyballfiltersFindSportsmen;

  /**
   * Guidelines are looked up like any other view, so the layout must give both guidelines these
   * ids or bind throws.
   */
  @NonNull
  public final Guideline guidelineVolleyballfiltersEnd;

  @NonNull
  public final Guideline guidelineVolleyballfiltersStart;

  @NonNull
  public final RecyclerView recyclerviewVolleyballfiltersForm;

  @NonNull
  public final Toolbar toolbarVolleyballfilters;

  /**
   * Private, so only bind creates instances, and only with five non-null views.
   */
  private FragmentVolleyballfiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonVolleyballfiltersFindSportsmen,
      @NonNull Guideline guidelineVolleyballfiltersEnd,
      @NonNull Guideline guidelineVolleyballfiltersStart,
      @NonNull RecyclerView recyclerviewVolleyballfiltersForm,
      @NonNull Toolbar toolbarVolleyballfilters) {
    this.rootView = rootView;
    this.buttonVolleyballfiltersFindSportsmen = buttonVolleyballfiltersFindSportsmen;
    this.guidelineVolleyballfiltersEnd = guidelineVolleyballfiltersEnd;
    this.guidelineVolleyballfiltersStart = guidelineVolleyballfiltersStart;
    this.recyclerviewVolleyballfiltersForm = recyclerviewVolleyballfiltersForm;
    this.toolbarVolleyballfilters = toolbarVolleyballfilters;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVolleyballfiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; the caller must add getRoot() to
    // its container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVolleyballfiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root, not the parent; a non-null parent
    // still supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_volleyballfilters, parent, false);
    // Requires a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVolleyballfiltersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks run in field order. If the toolbar and button are both missing, the reported id is
    // the button's, since that lookup comes first.
    missingId: {
      id = R.id.button_volleyballfilters_find_sportsmen;
      Button buttonVolleyballfiltersFindSportsmen = ViewBindings.findChildViewById(rootView, id);
      if (buttonVolleyballfiltersFindSportsmen == null) {
        break missingId;
      }

      id = R.id.guideline_volleyballfilters_end;
      Guideline guidelineVolleyballfiltersEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVolleyballfiltersEnd == null) {
        break missingId;
      }

      id = R.id.guideline_volleyballfilters_start;
      Guideline guidelineVolleyballfiltersStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVolleyballfiltersStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_volleyballfilters_form;
      RecyclerView recyclerviewVolleyballfiltersForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewVolleyballfiltersForm == null) {
        break missingId;
      }

      id = R.id.toolbar_volleyballfilters;
      Toolbar toolbarVolleyballfilters = ViewBindings.findChildViewById(rootView, id);
      if (toolbarVolleyballfilters == null) {
        break missingId;
      }

      return new FragmentVolleyballfiltersBinding((ConstraintLayout) rootView,
          buttonVolleyballfiltersFindSportsmen, guidelineVolleyballfiltersEnd,
          guidelineVolleyballfiltersStart, recyclerviewVolleyballfiltersForm,
          toolbarVolleyballfilters);
    }
    // Maps the int id held at the break to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
