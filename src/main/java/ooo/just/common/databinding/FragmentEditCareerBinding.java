/*
 * Holds the two views of the career editing screen, a RecyclerView for the form and a Toolbar,
 * under a ConstraintLayout root. Inflate builds fragment_edit_career and passes its root to bind,
 * which finds recyclerview_editcareer_form, then toolbar_editcareer, and throws naming the first
 * one absent. The RecyclerView gets no adapter or layout manager here, so callers set those before
 * it shows content.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;

public final class FragmentEditCareerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewEditcareerForm;

  /**
   * This is the AppCompat Toolbar, which does not extend android.widget.Toolbar, so the layout
   * must use the androidx class under this id or bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbarEditcareer;

  private FragmentEditCareerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerviewEditcareerForm, @NonNull Toolbar toolbarEditcareer) {
    this.rootView = rootView;
    this.recyclerviewEditcareerForm = recyclerviewEditcareerForm;
    this.toolbarEditcareer = toolbarEditcareer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout params are not resolved against any container.
   */
  @NonNull
  public static FragmentEditCareerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCareerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the ConstraintLayout root itself; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_career, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCareerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it for the exception below.
    int id;
    missingId: {
      id = R.id.recyclerview_editcareer_form;
      RecyclerView recyclerviewEditcareerForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewEditcareerForm == null) {
        break missingId;
      }

      id = R.id.toolbar_editcareer;
      Toolbar toolbarEditcareer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEditcareer == null) {
        break missingId;
      }

      // The cast assumes fragment_edit_career has a ConstraintLayout root; another root class
      // throws ClassCastException.
      return new FragmentEditCareerBinding((ConstraintLayout) rootView, recyclerviewEditcareerForm,
          toolbarEditcareer);
    }
    // Only a break reaches this line; e.g. a missing toolbar_editcareer is named here after the
    // RecyclerView lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
