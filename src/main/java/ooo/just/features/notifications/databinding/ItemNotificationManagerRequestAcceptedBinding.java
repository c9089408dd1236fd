/*
 * Binds the item_notification_manager_request_accepted layout to typed fields: a club avatar, a
 * manager avatar, and date and message text under a ConstraintLayout root. The inflate methods and
 * direct callers all reach bind, which looks up the four children in order and throws a
 * NullPointerException naming the first id it does not find. A binding that is returned therefore
 * holds four non-null views, and its final fields never change after construction.
 */
package ooo.just.features.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.platform.ui.AvatarView;
import ooo.just.features.notifications.R;

/**
 * The constructor is private, so each instance comes from bind after all four children were found.
 */
public final class ItemNotificationManagerRequestAcceptedBinding implements ViewBinding {
  /**
   * Root of the item. bind casts the view it is given to ConstraintLayout, so a layout with a
   * different root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both avatar fields are AvatarView, so only their ids, club and manager, tell them apart in
   * bind.
   */
  @NonNull
  public final AvatarView avatarviewItemnotificationmanageraddedClubAvatar;

  @NonNull
  public final AvatarView avatarviewItemnotificationmanageraddedManagerAvatar;

  @NonNull
  public final TextView textviewItemnotificationmanageraddedDate;

  @NonNull
  public final TextView textviewItemnotificationmanageraddedMessage;

  private ItemNotificationManagerRequestAcceptedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarviewItemnotificationmanageraddedClubAvatar,
      @NonNull AvatarView avatarviewItemnotificationmanageraddedManagerAvatar,
      @NonNull TextView textviewItemnotificationmanageraddedDate,
      @NonNull TextView textviewItemnotificationmanageraddedMessage) {
    this.rootView = rootView;
    this.avatarviewItemnotificationmanageraddedClubAvatar = avatarviewItemnotificationmanageraddedClubAvatar;
    this.avatarviewItemnotificationmanageraddedManagerAvatar = avatarviewItemnotificationmanageraddedManagerAvatar;
    this.textviewItemnotificationmanageraddedDate = textviewItemnotificationmanageraddedDate;
    this.textviewItemnotificationmanageraddedMessage = textviewItemnotificationmanageraddedMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationManagerRequestAcceptedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationManagerRequestAcceptedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. parent only supplies layout params here, and the
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_notification_manager_request_accepted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationManagerRequestAcceptedBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing child view can be reported by name.
    int id;
    // A break ends this block with id still holding the failed lookup. For example, if the club
    // avatar is found but the manager avatar is not, id is the manager avatar's id and the
    // exception names it.
    missingId: {
      id = R.id.avatarview_itemnotificationmanageradded_club_avatar;
      AvatarView avatarviewItemnotificationmanageraddedClubAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewItemnotificationmanageraddedClubAvatar == null) {
        break missingId;
      }

      id = R.id.avatarview_itemnotificationmanageradded_manager_avatar;
      AvatarView avatarviewItemnotificationmanageraddedManagerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewItemnotificationmanageraddedManagerAvatar == null) {
        break missingId;
      }

      id = R.id.textview_itemnotificationmanageradded_date;
      TextView textviewItemnotificationmanageraddedDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemnotificationmanageraddedDate == null) {
        break missingId;
      }

      id = R.id.textview_itemnotificationmanageradded_message;
      TextView textviewItemnotificationmanageraddedMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemnotificationmanageraddedMessage == null) {
        break missingId;
      }

      // This is reached only after every one of the four lookups has returned a view.
      return new ItemNotificationManagerRequestAcceptedBinding((ConstraintLayout) rootView,
          avatarviewItemnotificationmanageraddedClubAvatar,
          avatarviewItemnotificationmanageraddedManagerAvatar,
          textviewItemnotificationmanageraddedDate, textviewItemnotificationmanageraddedMessage);
    }
    // Turns the id into its package:type/entry name for the message. An id these resources do not
    // know makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
