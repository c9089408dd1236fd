/*
 * Binds the item_loading_more_error layout, whose root is a LinearLayout, and exposes its one
 * retry button as a typed field. The inflate overloads call bind, which builds the binding only if
 * the button is found and otherwise throws a NullPointerException naming its id.
 */
package ooo.just.features.countries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.countries.R;

public final class ItemLoadingMoreErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonItemloadingmorecountriesRetry;

  private ItemLoadingMoreErrorBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonItemloadingmorecountriesRetry) {
    this.rootView = rootView;
    this.buttonItemloadingmorecountriesRetry = buttonItemloadingmorecountriesRetry;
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
    // Inflating without attaching returns the row root itself while still taking layout params
    // from the parent; a true flag needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.item_loading_more_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadingMoreErrorBinding bind(@NonNull View rootView) {
    // Looks up the child view; if it is missing, it is reported by its id.
    int id;
    missingId: {
      id = R.id.button_itemloadingmorecountries_retry;
      Button buttonItemloadingmorecountriesRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonItemloadingmorecountriesRetry == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root class makes it throw
      // ClassCastException.
      return new ItemLoadingMoreErrorBinding((LinearLayout) rootView,
          buttonItemloadingmorecountriesRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
