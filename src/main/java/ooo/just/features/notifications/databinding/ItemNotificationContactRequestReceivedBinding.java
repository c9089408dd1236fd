/*
 * Binds the item_notification_contact_request_received layout to typed fields: an avatar, accept
 * and decline buttons, a type icon, and date and message text under a ConstraintLayout root. Both
 * inflate methods hand the new root to bind, which can also be used on an existing view. bind
 * checks the six children one at a time in a fixed order and throws a NullPointerException naming
 * the first missing id, so a returned binding never holds a null child. The class only exposes
 * views; it sets no text and attaches no listeners.
 */
package ooo.just.features.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Only bind calls the private constructor, so every instance has had all six children found.
 */
public final class ItemNotificationContactRequestReceivedBinding implements ViewBinding {
  /**
   * The view that bind was given, cast to ConstraintLayout. A root of any other type makes bind
   * fail with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarviewItemnotificationcontactrequestAvatar;

  /**
   * This holds a plain reference to the button. Nothing here registers a click listener, so
   * whoever holds the binding must wire up the accept and decline actions.
   */
  @NonNull
  public final Button buttonItemnotificationcontactrequestAccept;

  @NonNull
  public final Button buttonItemnotificationcontactrequestDecline;

  @NonNull
  public final ImageView imageviewItemnotificationcontactrequestType;

  @NonNull
  public final TextView textviewItemnotificationcontactrequestDate;

  @NonNull
  public final TextView textviewItemnotificationcontactrequestMessage;

  private ItemNotificationContactRequestReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarviewItemnotificationcontactrequestAvatar,
      @NonNull Button buttonItemnotificationcontactrequestAccept,
      @NonNull Button buttonItemnotificationcontactrequestDecline,
      @NonNull ImageView imageviewItemnotificationcontactrequestType,
      @NonNull TextView textviewItemnotificationcontactrequestDate,
      @NonNull TextView textviewItemnotificationcontactrequestMessage) {
    this.rootView = rootView;
    this.avatarviewItemnotificationcontactrequestAvatar = avatarviewItemnotificationcontactrequestAvatar;
    this.buttonItemnotificationcontactrequestAccept = buttonItemnotificationcontactrequestAccept;
    this.buttonItemnotificationcontactrequestDecline = buttonItemnotificationcontactrequestDecline;
    this.imageviewItemnotificationcontactrequestType = imageviewItemnotificationcontactrequestType;
    this.textviewItemnotificationcontactrequestDate = textviewItemnotificationcontactrequestDate;
    this.textviewItemnotificationcontactrequestMessage = textviewItemnotificationcontactrequestMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationContactRequestReceivedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are created for the root and it is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationContactRequestReceivedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, which uses parent only for layout params. The
    // addView below does the attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_notification_contact_request_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so both inflate paths go through
    // the same id checks.
    return bind(root);
  }

  @NonNull
  public static ItemNotificationContactRequestReceivedBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing child view can be reported by name.
    int id;
    // A break jumps past the return to the error path, with id set to the lookup that failed. For
    // example, if the avatar and the accept button are found but the decline button is not, id is
    // the decline button's id and the later lookups are never tried.
    missingId: {
      id = R.id.avatarview_itemnotificationcontactrequest_avatar;
      AvatarView avatarviewItemnotificationcontactrequestAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewItemnotificationcontactrequestAvatar == null) {
        break missingId;
      }

      id = R.id.button_itemnotificationcontactrequest_accept;
      Button buttonItemnotificationcontactrequestAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonItemnotificationcontactrequestAccept == null) {
        break missingId;
      }

      id = R.id.button_itemnotificationcontactrequest_decline;
      Button buttonItemnotificationcontactrequestDecline = ViewBindings.findChildViewById(rootView, id);
      if (buttonItemnotificationcontactrequestDecline == null) {
        break missingId;
      }

      id = R.id.imageview_itemnotificationcontactrequest_type;
      ImageView imageviewItemnotificationcontactrequestType = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemnotificationcontactrequestType == null) {
        break missingId;
      }

      id = R.id.textview_itemnotificationcontactrequest_date;
      TextView textviewItemnotificationcontactrequestDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemnotificationcontactrequestDate == null) {
        break missingId;
      }

      id = R.id.textview_itemnotificationcontactrequest_message;
      TextView textviewItemnotificationcontactrequestMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemnotificationcontactrequestMessage == null) {
        break missingId;
      }

      // This is reached only when all six lookups have returned a view.
      return new ItemNotificationContactRequestReceivedBinding((ConstraintLayout) rootView,
          avatarviewItemnotificationcontactrequestAvatar, buttonItemnotificationcontactrequestAccept,
          buttonItemnotificationcontactrequestDecline, imageviewItemnotificationcontactrequestType,
          textviewItemnotificationcontactrequestDate, textviewItemnotificationcontactrequestMessage);
    }
    // Converts the failing id to its package:type/entry name for the message. getResourceName
    // throws Resources.NotFoundException instead if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
