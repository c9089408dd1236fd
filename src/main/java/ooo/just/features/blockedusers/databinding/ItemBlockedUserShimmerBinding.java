/*
 * Turns the item_blocked_user_shimmer layout into typed references to three children under a
 * ShimmerFrameLayout root. inflate builds the tree, and bind checks each child in turn. It calls
 * the private constructor only once all three are found, so no field of an instance is null;
 * otherwise bind throws, naming the missing id.
 */
package ooo.just.features.blockedusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ooo.just.features.blockedusers.R;

public final class ItemBlockedUserShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View imageviewItemblockedusershimmerAvatar;

  @NonNull
  public final TextView textviewItemblockedusershimmerName;

  @NonNull
  public final TextView textviewItemblockedusershimmerPosition;

  private ItemBlockedUserShimmerBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View imageviewItemblockedusershimmerAvatar,
      @NonNull TextView textviewItemblockedusershimmerName,
      @NonNull TextView textviewItemblockedusershimmerPosition) {
    this.rootView = rootView;
    this.imageviewItemblockedusershimmerAvatar = imageviewItemblockedusershimmerAvatar;
    this.textviewItemblockedusershimmerName = textviewItemblockedusershimmerName;
    this.textviewItemblockedusershimmerPosition = textviewItemblockedusershimmerPosition;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockedUserShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockedUserShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params but is not attached by the inflater; addView
    // attaches only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_blocked_user_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockedUserShimmerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set ahead of each lookup; a break with only the position text absent leaves id at
    // R.id.textview_itemblockedusershimmer_position for the message below.
    missingId: {
      id = R.id.imageview_itemblockedusershimmer_avatar;
      View imageviewItemblockedusershimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemblockedusershimmerAvatar == null) {
        break missingId;
      }

      id = R.id.textview_itemblockedusershimmer_name;
      TextView textviewItemblockedusershimmerName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemblockedusershimmerName == null) {
        break missingId;
      }

      id = R.id.textview_itemblockedusershimmer_position;
      TextView textviewItemblockedusershimmerPosition = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemblockedusershimmerPosition == null) {
        break missingId;
      }

      // Built only after every lookup has succeeded.
      return new ItemBlockedUserShimmerBinding((ShimmerFrameLayout) rootView,
          imageviewItemblockedusershimmerAvatar, textviewItemblockedusershimmerName,
          textviewItemblockedusershimmerPosition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
