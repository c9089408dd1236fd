/*
 * Binds the layout item_loading_error: a LinearLayout root holding a single retry Button. bind
 * requires that button to exist under the root and otherwise throws a NullPointerException naming
 * its ID. Both inflate overloads end in bind.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;

public final class ItemLoadingErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonItemloadingRetry;

  private ItemLoadingErrorBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonItemloadingRetry) {
    this.rootView = rootView;
    this.buttonItemloadingRetry = buttonItemloadingRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadingErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoadingErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so the returned view is this layout's root. If
    // attachToParent is true and the parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.item_loading_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadingErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one view is required here, so on failure id can only name the retry button.
      id = R.id.button_itemloading_retry;
      Button buttonItemloadingRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonItemloadingRetry == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemLoadingErrorBinding((LinearLayout) rootView, buttonItemloadingRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
