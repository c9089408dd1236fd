/*
 * Binds the item_notification_manager_request_received layout to typed fields: a club avatar and a
 * manager avatar, accept and decline buttons, and date and message text under a ConstraintLayout
 * root. Both inflate methods pass the new root to bind, which can also be called on an existing
 * view. bind checks the six children in a fixed order and throws a NullPointerException naming the
 * first id not found, so a returned binding never has a null child. The class only exposes views;
 * it sets no content and registers no listeners.
 */
package ooo.just.features.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.platform.ui.AvatarView;
import ooo.just.features.notifications.R;

/**
 * Only bind reaches the private constructor, so every instance has all six children present.
 */
public final class ItemNotificationManagerRequestReceivedBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout. Any other root type makes bind throw a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarviewItemnotificationmanagerrequestClubAvatar;

  @NonNull
  public final AvatarView avatarviewItemnotificationmanagerrequestManagerAvatar;

  /**
   * This is a bare reference to the button. No listener is set here, so the accept and decline
   * behaviour belongs to whoever holds the binding.
   */
  @NonNull
  public final Button buttonItemnotificationmanagerrequestAccept;

  @NonNull
  public final Button buttonItemnotificationmanagerrequestDecline;

  @NonNull
  public final TextView textviewItemnotificationmanagerrequestDate;

  @NonNull
  public final TextView textviewItemnotificationmanagerrequestMessage;

  private ItemNotificationManagerRequestReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarviewItemnotificationmanagerrequestClubAvatar,
      @NonNull AvatarView avatarviewItemnotificationmanagerrequestManagerAvatar,
      @NonNull Button buttonItemnotificationmanagerrequestAccept,
      @NonNull Button buttonItemnotificationmanagerrequestDecline,
      @NonNull TextView textviewItemnotificationmanagerrequestDate,
      @NonNull TextView textviewItemnotificationmanagerrequestMessage) {
    this.rootView = rootView;
    this.avatarviewItemnotificationmanagerrequestClubAvatar = avatarviewItemnotificationmanagerrequestClubAvatar;
    this.avatarviewItemnotificationmanagerrequestManagerAvatar = avatarviewItemnotificationmanagerrequestManagerAvatar;
    this.buttonItemnotificationmanagerrequestAccept = buttonItemnotificationmanagerrequestAccept;
    this.buttonItemnotificationmanagerrequestDecline = buttonItemnotificationmanagerrequestDecline;
    this.textviewItemnotificationmanagerrequestDate = textviewItemnotificationmanagerrequestDate;
    this.textviewItemnotificationmanagerrequestMessage = textviewItemnotificationmanagerrequestMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationManagerRequestReceivedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationManagerRequestReceivedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching and uses parent only for layout params.
    // Attaching happens in the addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_notification_manager_request_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is applied whether or not the root was attached, so both paths get the same id checks.
    return bind(root);
  }

  @NonNull
  public static ItemNotificationManagerRequestReceivedBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing child view can be reported by name.
    int id;
    // Each break skips the return and leaves id set to the lookup that failed. For example, if
    // both avatars and the accept button are found but the decline button is not, id is the
    // decline button's id, and the date and message lookups are never tried.
    missingId: {
      id = R.id.avatarview_itemnotificationmanagerrequest_club_avatar;
      AvatarView avatarviewItemnotificationmanagerrequestClubAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewItemnotificationmanagerrequestClubAvatar == null) {
        break missingId;
      }

      id = R.id.avatarview_itemnotificationmanagerrequest_manager_avatar;
      AvatarView avatarviewItemnotificationmanagerrequestManagerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewItemnotificationmanagerrequestManagerAvatar == null) {
        break missingId;
      }

      id = R.id.button_itemnotificationmanagerrequest_accept;
      Button buttonItemnotificationmanagerrequestAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonItemnotificationmanagerrequestAccept == null) {
        break missingId;
      }

      id = R.id.button_itemnotificationmanagerrequest_decline;
      Button buttonItemnotificationmanagerrequestDecline = ViewBindings.findChildViewById(rootView, id);
      if (buttonItemnotificationmanagerrequestDecline == null) {
        break missingId;
      }

      id = R.id.textview_itemnotificationmanagerrequest_date;
      TextView textviewItemnotificationmanagerrequestDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemnotificationmanagerrequestDate == null) {
        break missingId;
      }

      id = R.id.textview_itemnotificationmanagerrequest_message;
      TextView textviewItemnotificationmanagerrequestMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemnotificationmanagerrequestMessage == null) {
        break missingId;
      }

      // This is reached only when all six lookups have returned a view.
      return new ItemNotificationManagerRequestReceivedBinding((ConstraintLayout) rootView,
          avatarviewItemnotificationmanagerrequestClubAvatar,
          avatarviewItemnotificationmanagerrequestManagerAvatar,
          buttonItemnotificationmanagerrequestAccept, buttonItemnotificationmanagerrequestDecline,
          textviewItemnotificationmanagerrequestDate, textviewItemnotificationmanagerrequestMessage);
    }
    // Converts the failing id to its package:type/entry name for the message. getResourceName
    // throws Resources.NotFoundException instead if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
