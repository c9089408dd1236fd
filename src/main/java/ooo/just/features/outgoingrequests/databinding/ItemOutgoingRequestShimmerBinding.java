/*
 * Binds the placeholder version of an outgoing request item, whose root is a ShimmerFrameLayout,
 * to four typed fields. inflate builds the layout and calls bind. bind finds the avatar, accept,
 * name and position views by ID in a fixed order and throws a NullPointerException naming the
 * first one missing. getRoot returns the shimmer layout itself, so callers reach its own methods
 * without a cast.
 */
package ooo.just.features.outgoingrequests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ooo.just.features.outgoingrequests.R;

public final class ItemOutgoingRequestShimmerBinding implements ViewBinding {
  /**
   * The root is typed as ShimmerFrameLayout rather than a plain ViewGroup, matching the cast in
   * bind.
   */
  private final ShimmerFrameLayout rootView;

  public final View imageviewItemrequestshimmerAvatar;

  public final View textviewItemrequestshimmerAccept;

  public final TextView textviewItemrequestshimmerName;

  public final TextView textviewItemrequestshimmerPosition;

  private ItemOutgoingRequestShimmerBinding(ShimmerFrameLayout rootView,
      View imageviewItemrequestshimmerAvatar, View textviewItemrequestshimmerAccept,
      TextView textviewItemrequestshimmerName, TextView textviewItemrequestshimmerPosition) {
    this.rootView = rootView;
    this.imageviewItemrequestshimmerAvatar = imageviewItemrequestshimmerAvatar;
    this.textviewItemrequestshimmerAccept = textviewItemrequestshimmerAccept;
    this.textviewItemrequestshimmerName = textviewItemrequestshimmerName;
    this.textviewItemrequestshimmerPosition = textviewItemrequestshimmerPosition;
  }

  @Override
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  public static ItemOutgoingRequestShimmerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemOutgoingRequestShimmerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. The view is attached by
    // hand below, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_outgoing_request_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemOutgoingRequestShimmerBinding bind(View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // Each ID is stored before its lookup, so a break leaves the first missing view's ID for the
    // message. The avatar is checked first and is reported even if later views are also absent.
    missingId: {
      id = R.id.imageview_itemrequestshimmer_avatar;
      // The avatar and accept views are held as plain View, so any view type with these IDs
      // passes. Only the name and position views must be TextViews.
      View imageviewItemrequestshimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemrequestshimmerAvatar == null) {
        break missingId;
      }

      id = R.id.textview_itemrequestshimmer_accept;
      View textviewItemrequestshimmerAccept = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemrequestshimmerAccept == null) {
        break missingId;
      }

      id = R.id.textview_itemrequestshimmer_name;
      TextView textviewItemrequestshimmerName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemrequestshimmerName == null) {
        break missingId;
      }

      id = R.id.textview_itemrequestshimmer_position;
      TextView textviewItemrequestshimmerPosition = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemrequestshimmerPosition == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a ShimmerFrameLayout.
      return new ItemOutgoingRequestShimmerBinding((ShimmerFrameLayout) rootView,
          imageviewItemrequestshimmerAvatar, textviewItemrequestshimmerAccept,
          textviewItemrequestshimmerName, textviewItemrequestshimmerPosition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
