/*
 * Binds the loading-indicator item of the message list: a ConstraintLayout root holding a
 * ProgressBar and a semitransparent overlay view. inflate creates the view and passes its root to
 * bind, which resolves both children by ID and throws if either is missing.
 * containerItemMessagesProgressbar and rootView are the same ConstraintLayout, exposed once as a
 * public field and once through getRoot.
 */
package ooo.just.features.chat.singlechat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.chat.singlechat.R;

public final class ItemMessagesProgressBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerItemMessagesProgressbar;

  @NonNull
  public final ProgressBar progressbarItemprogressbar;

  @NonNull
  public final View viewItemprogressbarSemitransparent;

  private ItemMessagesProgressBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerItemMessagesProgressbar,
      @NonNull ProgressBar progressbarItemprogressbar,
      @NonNull View viewItemprogressbarSemitransparent) {
    this.rootView = rootView;
    this.containerItemMessagesProgressbar = containerItemMessagesProgressbar;
    this.progressbarItemprogressbar = progressbarItemprogressbar;
    this.viewItemprogressbarSemitransparent = viewItemprogressbarSemitransparent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessagesProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessagesProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; attaching is done separately and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_messages_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessagesProgressBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any ID is assigned, which is allowed because every break follows an
      // assignment to id, so the error path always has a defined ID. A root of another type fails
      // here with ClassCastException rather than with the missing-view error.
      ConstraintLayout containerItemMessagesProgressbar = (ConstraintLayout) rootView;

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

      return new ItemMessagesProgressBarBinding((ConstraintLayout) rootView,
          containerItemMessagesProgressbar, progressbarItemprogressbar,
          viewItemprogressbarSemitransparent);
    }
    // Converts the numeric ID into its resource name so the message shows the layout's ID name
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
