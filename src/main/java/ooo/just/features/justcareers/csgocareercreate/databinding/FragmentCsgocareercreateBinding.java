/*
 * Gives typed access to the views of the fragment_csgocareercreate layout. inflate builds the view
 * tree without attaching it, then hands the root to bind, which finds each of the six required
 * children by id and wraps them, with the root, in one immutable holder. Callers reach the views
 * through getRoot and the public final fields. If the layout lacks any of those ids, bind throws
 * instead of returning a partly filled holder.
 */
package ooo.just.features.justcareers.csgocareercreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.justcareers.csgocareercreate.R;

public final
class FragmentCsgocareercreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCsgocareerComplete;

  @NonNull
  public final FrameLayout framelayoutCsgocareerLoading;

  @NonNull
  public final Guideline guidelineCsgocareerEnd;

  @NonNull
  public final Guideline guidelineCsgocareerStart;

  @NonNull
  public final RecyclerView recyclerviewCsgocareerForm;

  @NonNull
  public final Toolbar toolbarCsgocareer;

  /**
   * Private, so instances come only from bind, which has already checked that every view passed in
   * is non-null; the final fields are never reassigned afterwards.
   */
  private
  FragmentCsgocareercreateBinding(@NonNull
      ConstraintLayout rootView, @NonNull
      Button buttonCsgocareerComplete, @NonNull
      FrameLayout framelayoutCsgocareerLoading, @NonNull
      Guideline guidelineCsgocareerEnd, @NonNull
      Guideline guidelineCsgocareerStart, @NonNull
      RecyclerView recyclerviewCsgocareerForm, @NonNull
      Toolbar toolbarCsgocareer) {
    this.rootView = rootView;
    this.buttonCsgocareerComplete = buttonCsgocareerComplete;
    this.framelayoutCsgocareerLoading = framelayoutCsgocareerLoading;
    this.guidelineCsgocareerEnd = guidelineCsgocareerEnd;
    this.guidelineCsgocareerStart = guidelineCsgocareerStart;
    this.recyclerviewCsgocareerForm = recyclerviewCsgocareerForm;
    this.toolbarCsgocareer = toolbarCsgocareer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCsgocareercreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the caller must add the returned root to a view
    // tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCsgocareercreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, so the value returned is the layout's own root and
    // not the parent. The parent is passed only so the root can get layout parameters. Attaching
    // is done by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_csgocareercreate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCsgocareercreateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step stores its id before the search, so after a break the id still names the view that
    // was missing. For example, if the form RecyclerView is absent, id holds
    // R.id.recyclerview_csgocareer_form, and the button, loading frame and guidelines already
    // found are dropped.
    missingId: {
      id = R.id.button_csgocareer_complete;
      Button buttonCsgocareerComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonCsgocareerComplete == null) {
        break missingId;
      }

      id = R.id.framelayout_csgocareer_loading;
      FrameLayout framelayoutCsgocareerLoading = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutCsgocareerLoading == null) {
        break missingId;
      }

      id = R.id.guideline_csgocareer_end;
      Guideline guidelineCsgocareerEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCsgocareerEnd == null) {
        break missingId;
      }

      id = R.id.guideline_csgocareer_start;
      Guideline guidelineCsgocareerStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCsgocareerStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_csgocareer_form;
      RecyclerView recyclerviewCsgocareerForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewCsgocareerForm == null) {
        break missingId;
      }

      id = R.id.toolbar_csgocareer;
      Toolbar toolbarCsgocareer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCsgocareer == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException if it is not.
      return new FragmentCsgocareercreateBinding((ConstraintLayout) rootView,
          buttonCsgocareerComplete, framelayoutCsgocareerLoading, guidelineCsgocareerEnd,
          guidelineCsgocareerStart, recyclerviewCsgocareerForm, toolbarCsgocareer);
    }
    // Turns the numeric id into its resource name so the message is readable. Because this check
    // runs on every bind, a layout edit that drops an id fails here on first use rather than later
    // on a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
