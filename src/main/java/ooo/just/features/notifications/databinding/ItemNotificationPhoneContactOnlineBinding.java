/*
 * Binds the item_notification_phone_contact_online layout to typed fields: an avatar, a type icon,
 * and date and message text under a ConstraintLayout root. Both inflate methods end in bind, which
 * also accepts a view the caller already holds. bind looks up the four children in a fixed order
 * and throws a NullPointerException naming the first missing id, so a returned binding always
 * carries four non-null views that never change afterwards.
 */
package ooo.just.features.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.platform.ui.AvatarView;
import ooo.just.features.notifications.R;

/**
 * The constructor is private, so bind is the only source of instances, and each instance has
 * passed all four lookups.
 */
public final class ItemNotificationPhoneContactOnlineBinding implements ViewBinding {
  /**
   * Root of the item. bind casts the view it receives to ConstraintLayout, so a different root
   * type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarviewItemnotificationonlineAvatar;

  @NonNull
  public final ImageView imageviewItemnotificationonlineType;

  @NonNull
  public final TextView textviewItemnotificationonlineDate;

  @NonNull
  public final TextView textviewItemnotificationonlineMessage;

  private ItemNotificationPhoneContactOnlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarviewItemnotificationonlineAvatar,
      @NonNull ImageView imageviewItemnotificationonlineType,
      @NonNull TextView textviewItemnotificationonlineDate,
      @NonNull TextView textviewItemnotificationonlineMessage) {
    this.rootView = rootView;
    this.avatarviewItemnotificationonlineAvatar = avatarviewItemnotificationonlineAvatar;
    this.imageviewItemnotificationonlineType = imageviewItemnotificationonlineType;
    this.textviewItemnotificationonlineDate = textviewItemnotificationonlineDate;
    this.textviewItemnotificationonlineMessage = textviewItemnotificationonlineMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationPhoneContactOnlineBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationPhoneContactOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. parent only provides layout params, and the addView
    // below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_notification_phone_contact_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationPhoneContactOnlineBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing child view can be reported by name.
    int id;
    // A break ends this block with id still set to the failed lookup. For example, if the avatar
    // and the type icon are found but the date text is not, id is the date id and the message
    // lookup is skipped.
    missingId: {
      id = R.id.avatarview_itemnotificationonline_avatar;
      AvatarView avatarviewItemnotificationonlineAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewItemnotificationonlineAvatar == null) {
        break missingId;
      }

      id = R.id.imageview_itemnotificationonline_type;
      ImageView imageviewItemnotificationonlineType = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemnotificationonlineType == null) {
        break missingId;
      }

      id = R.id.textview_itemnotificationonline_date;
      TextView textviewItemnotificationonlineDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemnotificationonlineDate == null) {
        break missingId;
      }

      id = R.id.textview_itemnotificationonline_message;
      TextView textviewItemnotificationonlineMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemnotificationonlineMessage == null) {
        break missingId;
      }

      // This is reached only once all four lookups have returned a view.
      return new ItemNotificationPhoneContactOnlineBinding((ConstraintLayout) rootView,
          avatarviewItemnotificationonlineAvatar, imageviewItemnotificationonlineType,
          textviewItemnotificationonlineDate, textviewItemnotificationonlineMessage);
    }
    // Turns the numeric id into its package:type/entry name for the message. An unknown id makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
