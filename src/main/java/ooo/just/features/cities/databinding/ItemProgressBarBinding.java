/*
 * Binds the item_progress_bar layout, a ConstraintLayout root holding a ProgressBar and a plain
 * View, to typed references. The inflate overloads build the view tree and delegate to bind. bind
 * looks up the progress bar first and then the view_itemprogressbar_semitransparent view,
 * returning the holder only when both exist; otherwise it throws a NullPointerException with the
 * resource name of the first one missing.
 */
package ooo.just.features.cities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.cities.R;

public final class ItemProgressBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressbarItemprogressbar;

  @NonNull
  public final View viewItemprogressbarSemitransparent;

  private ItemProgressBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressbarItemprogressbar,
      @NonNull View viewItemprogressbarSemitransparent) {
    this.rootView = rootView;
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
    // Inflates with no parent, so the item root's layout_ attributes are not turned into layout
    // params, and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attachment is done through addView, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgressBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If the progress bar is missing, the second view is never looked up, so only the progress
    // bar's name appears in the exception message.
    missingId: {
      id = R.id.progressbar_itemprogressbar;
      ProgressBar progressbarItemprogressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbarItemprogressbar == null) {
        break missingId;
      }

      id = R.id.view_itemprogressbar_semitransparent;
      View viewItemprogressbarSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewItemprogressbarSemitransparent == null) {
        break missingId;
      }

      return new ItemProgressBarBinding((ConstraintLayout) rootView, progressbarItemprogressbar,
          viewItemprogressbarSemitransparent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
