/*
 * Binds the item_strings_shimmer layout, a ShimmerFrameLayout root wrapping one TextView. inflate
 * creates the layout and passes it to bind, which finds the text view by ID and fails at once if
 * it is absent.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ooo.just.common.R;

public final class ItemStringsShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final TextView textItemString;

  private ItemStringsShimmerBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull TextView textItemString) {
    this.rootView = rootView;
    this.textItemString = textItemString;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStringsShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStringsShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only shapes the layout params; the
    // addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_strings_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStringsShimmerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the text view is missing, the break skips construction and id is still
      // R.id.text_item_string for the error message.
      id = R.id.text_item_string;
      TextView textItemString = ViewBindings.findChildViewById(rootView, id);
      if (textItemString == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ShimmerFrameLayout.
      return new ItemStringsShimmerBinding((ShimmerFrameLayout) rootView, textItemString);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
