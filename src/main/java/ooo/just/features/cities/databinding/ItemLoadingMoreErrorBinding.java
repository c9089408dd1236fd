/*
 * Binds the item_loading_more_error layout, whose root is a LinearLayout, to a typed reference for
 * its single retry button. inflate creates the view tree and passes it to bind. Because bind needs
 * only one lookup, it checks that lookup directly and does not use a labeled block.
 */
package ooo.just.features.cities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.cities.R;

public final class ItemLoadingMoreErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonItemloadingmoreRetry;

  private ItemLoadingMoreErrorBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonItemloadingmoreRetry) {
    this.rootView = rootView;
    this.buttonItemloadingmoreRetry = buttonItemloadingmoreRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadingMoreErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoadingMoreErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes layout params. When attachToParent is true it must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_loading_more_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadingMoreErrorBinding bind(@NonNull View rootView) {
    int id = R.id.button_itemloadingmore_retry;
    Button buttonItemloadingmoreRetry = ViewBindings.findChildViewById(rootView, id);
    if (buttonItemloadingmoreRetry == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the inflated root to be a LinearLayout; a root of a different type throws
    // ClassCastException.
    return new ItemLoadingMoreErrorBinding((LinearLayout) rootView, buttonItemloadingmoreRetry);
  }
}
