/*
 * Wraps the item_managers_requests_shimmer layout, whose root is a ShimmerFrameLayout holding one
 * required text view. inflate builds the tree and hands the root to bind. bind wraps the root and
 * child in a new instance, or throws naming the child's id when it is absent.
 */
package ooo.just.features.justcontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ooo.just.features.justcontacts.R;

public final class ItemManagersRequestsShimmerBinding implements ViewBinding {
  private final ShimmerFrameLayout rootView;

  public final TextView textviewItemjustcontactshimmerName;

  private ItemManagersRequestsShimmerBinding(ShimmerFrameLayout rootView,
      TextView textviewItemjustcontactshimmerName) {
    this.rootView = rootView;
    this.textviewItemjustcontactshimmerName = textviewItemjustcontactshimmerName;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManagersRequestsShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManagersRequestsShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so attaching is done only by the explicit addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_managers_requests_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManagersRequestsShimmerBinding bind(@NonNull View rootView) {
    // On a missing child, id keeps that child's id for the error below.
    int id;
    // The id looked up here is also required by ItemMyContactsShimmerBinding, so both shimmer
    // layouts must define a view with it.
    missingId: {
      id = R.id.textview_itemjustcontactshimmer_name;
      TextView textviewItemjustcontactshimmerName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemjustcontactshimmerName == null) {
        break missingId;
      }

      // The root must be a ShimmerFrameLayout; any other type fails this cast with
      // ClassCastException.
      return new ItemManagersRequestsShimmerBinding((ShimmerFrameLayout) rootView,
          textviewItemjustcontactshimmerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
