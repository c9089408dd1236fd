/*
 * Binds the layout item_progress_bar: a ConstraintLayout root that also serves as
 * containerItemprogressbar, plus a ProgressBar and a semitransparent overlay view. bind reuses the
 * root for the container, then looks up the progress bar and the overlay. It throws a
 * NullPointerException naming the first missing ID, so every constructed instance has all four
 * references.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;

public final class ItemProgressBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, taken from the root in bind rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout containerItemprogressbar;

  @NonNull
  public final ProgressBar progressbarItemprogressbar;

  /**
   * The overlay is typed as a plain View, so any view kind with this ID is accepted.
   */
  @NonNull
  public final View viewItemprogressbarSemitransparent;

  private ItemProgressBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerItemprogressbar,
      @NonNull ProgressBar progressbarItemprogressbar,
      @NonNull View viewItemprogressbarSemitransparent) {
    this.rootView = rootView;
    this.containerItemprogressbar = containerItemprogressbar;
    this.progressbarItemprogressbar = progressbarItemprogressbar;
    this.viewItemprogressbarSemitransparent = viewItemprogressbarSemitransparent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the root is returned. Attaching afterwards requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgressBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, so it is cast rather than looked up and can never be the
      // missing view. A root that is not a ConstraintLayout throws ClassCastException here, before
      // any lookup runs.
      ConstraintLayout containerItemprogressbar = (ConstraintLayout) rootView;

      id = R.id.progressbar_itemprogressbar;
      ProgressBar progressbarItemprogressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbarItemprogressbar == null) {
        break missingId;
      }

      // This lookup is reached only when the progress bar was found. If both are missing, the
      // error names progressbar_itemprogressbar.
      id = R.id.view_itemprogressbar_semitransparent;
      View viewItemprogressbarSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewItemprogressbarSemitransparent == null) {
        break missingId;
      }

      return new ItemProgressBarBinding((ConstraintLayout) rootView, containerItemprogressbar,
          progressbarItemprogressbar, viewItemprogressbarSemitransparent);
    }
    // At this point id holds whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
