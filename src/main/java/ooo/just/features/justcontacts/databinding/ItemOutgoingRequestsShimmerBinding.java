/*
 * Wraps the item_outgoing_requests_shimmer layout, keeping only its ShimmerFrameLayout root.
 * inflate builds the tree and bind casts the root into a new instance, with getRoot as the single
 * accessor.
 */
package ooo.just.features.justcontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import ooo.just.features.justcontacts.R;

public final class ItemOutgoingRequestsShimmerBinding implements ViewBinding {
  private final ShimmerFrameLayout rootView;

  private ItemOutgoingRequestsShimmerBinding(ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutgoingRequestsShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutgoingRequestsShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; attaching is left to the check below, so the view is
    // added at most once.
    View root = inflater.inflate(R.layout.item_outgoing_requests_shimmer, parent, false);
    // attachToParent true requires a non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutgoingRequestsShimmerBinding bind(@NonNull View rootView) {
    // A null cast would pass, so this check keeps the binding from holding a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ShimmerFrameLayout fails this cast with ClassCastException.
    return new ItemOutgoingRequestsShimmerBinding((ShimmerFrameLayout) rootView);
  }
}
