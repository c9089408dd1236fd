/*
 * Holds references to the three views of the item_notification_shimmer layout, whose root is a
 * ShimmerFrameLayout. inflate creates the layout and hands it to bind. bind finds the avatar,
 * message and title views by id, in that order, and throws a NullPointerException naming the first
 * one absent, so a returned binding has every field set.
 */
package ooo.just.features.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ooo.just.features.notifications.R;

public final class ItemNotificationShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Typed as a plain View rather than an ImageView or TextView, so callers get only generic View
   * methods through it; the same holds for the other two fields.
   */
  @NonNull
  public final View imageviewItemnotificationAvatar;

  @NonNull
  public final View textviewItemnotificationMessage;

  @NonNull
  public final View textviewItemnotificationTitle;

  private ItemNotificationShimmerBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View imageviewItemnotificationAvatar, @NonNull View textviewItemnotificationMessage,
      @NonNull View textviewItemnotificationTitle) {
    this.rootView = rootView;
    this.imageviewItemnotificationAvatar = imageviewItemnotificationAvatar;
    this.textviewItemnotificationMessage = textviewItemnotificationMessage;
    this.textviewItemnotificationTitle = textviewItemnotificationTitle;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params. Attaching happens below through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_notification_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationShimmerBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Each null lookup leaves id holding that view's id and jumps past the block. If only the
    // title is missing, for instance, avatar and message are found first and the error names
    // textview_itemnotification_title.
    missingId: {
      id = R.id.imageview_itemnotification_avatar;
      View imageviewItemnotificationAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemnotificationAvatar == null) {
        break missingId;
      }

      id = R.id.textview_itemnotification_message;
      View textviewItemnotificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemnotificationMessage == null) {
        break missingId;
      }

      id = R.id.textview_itemnotification_title;
      View textviewItemnotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemnotificationTitle == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if rootView is not a ShimmerFrameLayout, such as a
      // root of another layout type that contains these three ids.
      return new ItemNotificationShimmerBinding((ShimmerFrameLayout) rootView,
          imageviewItemnotificationAvatar, textviewItemnotificationMessage,
          textviewItemnotificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
