/*
 * Wraps the item_requests_managers_requests layout and exposes only its ConstraintLayout root.
 * bind looks up no children, so it never fails for a missing view. Both inflate overloads end in
 * bind, which rejects a null root and casts it.
 */
package ooo.just.features.justcontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ooo.just.features.justcontacts.R;

public final class ItemRequestsManagersRequestsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemRequestsManagersRequestsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRequestsManagersRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequestsManagersRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. It is attached below only when asked, and must
    // then be non-null.
    View root = inflater.inflate(R.layout.item_requests_managers_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequestsManagersRequestsBinding bind(@NonNull View rootView) {
    // This check is needed because casting null succeeds in Java; without it, a binding with a
    // null root could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemRequestsManagersRequestsBinding((ConstraintLayout) rootView);
  }
}
