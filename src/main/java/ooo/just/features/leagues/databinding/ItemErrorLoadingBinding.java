/*
 * Binds the item_error_loading layout, exposing its retry AppCompatButton and message
 * AppCompatTextView under a ConstraintLayout root. inflate passes the inflated root to bind, which
 * looks up the button and then the text view by id. bind builds the binding only if both exist;
 * otherwise it throws a NullPointerException naming the first one missing.
 */
package ooo.just.features.leagues.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.leagues.R;

public final class ItemErrorLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonItemerrorloadingRetry;

  @NonNull
  public final AppCompatTextView textviewItemerrorloadingText;

  private ItemErrorLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonItemerrorloadingRetry,
      @NonNull AppCompatTextView textviewItemerrorloadingText) {
    this.rootView = rootView;
    this.buttonItemerrorloadingRetry = buttonItemerrorloadingRetry;
    this.textviewItemerrorloadingText = textviewItemerrorloadingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemErrorLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemErrorLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so bind gets the item root rather than the parent.
    // The parent only shapes layout params, and the root is added to it only when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_error_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemErrorLoadingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // If the button is found but the text view is not, id already holds
    // textview_itemerrorloading_text, so that name reaches the message.
    missingId: {
      id = R.id.button_itemerrorloading_retry;
      AppCompatButton buttonItemerrorloadingRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonItemerrorloadingRetry == null) {
        break missingId;
      }

      id = R.id.textview_itemerrorloading_text;
      AppCompatTextView textviewItemerrorloadingText = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemerrorloadingText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemErrorLoadingBinding((ConstraintLayout) rootView, buttonItemerrorloadingRetry,
          textviewItemerrorloadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
