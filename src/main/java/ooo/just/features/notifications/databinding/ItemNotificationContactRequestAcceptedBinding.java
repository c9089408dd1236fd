/*
 * Binds the item_notification_contact_request_accepted layout to typed fields: an avatar, a type
 * icon, and date and message text under a ConstraintLayout root. Both inflate methods end in bind,
 * and bind can also be called on a view the caller already holds. bind looks up the four children
 * in a fixed order and throws a NullPointerException naming the first id it cannot find, so a
 * binding that is returned never has a null child. Its fields are final and set once, so a binding
 * keeps pointing at the same views for as long as it is held.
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
 * The constructor is private, so bind is the only way to get an instance, and every instance has
 * already passed the check for all four children.
 */
public final class ItemNotificationContactRequestAcceptedBinding implements ViewBinding {
  /**
   * Root view of the item. bind casts whatever view it receives to this type, so a layout whose
   * root is not a ConstraintLayout fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarviewItemnotificationcontactaddedAvatar;

  @NonNull
  public final ImageView imageviewItemnotificationcontactaddedType;

  @NonNull
  public final TextView textviewItemnotificationcontactaddedDate;

  @NonNull
  public final TextView textviewItemnotificationcontactaddedMessage;

  private ItemNotificationContactRequestAcceptedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarviewItemnotificationcontactaddedAvatar,
      @NonNull ImageView imageviewItemnotificationcontactaddedType,
      @NonNull TextView textviewItemnotificationcontactaddedDate,
      @NonNull TextView textviewItemnotificationcontactaddedMessage) {
    this.rootView = rootView;
    this.avatarviewItemnotificationcontactaddedAvatar = avatarviewItemnotificationcontactaddedAvatar;
    this.imageviewItemnotificationcontactaddedType = imageviewItemnotificationcontactaddedType;
    this.textviewItemnotificationcontactaddedDate = textviewItemnotificationcontactaddedDate;
    this.textviewItemnotificationcontactaddedMessage = textviewItemnotificationcontactaddedMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationContactRequestAcceptedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater builds no layout params for the root and the view stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationContactRequestAcceptedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching and uses parent only to build layout params.
    // Attaching is done by the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_notification_contact_request_accepted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationContactRequestAcceptedBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing child view can be reported by name.
    int id;
    // Any break leaves this block with id still holding the lookup that failed. For example, if
    // the avatar is found but the type icon is not, id is the type icon's id and the exception
    // names it.
    missingId: {
      id = R.id.avatarview_itemnotificationcontactadded_avatar;
      AvatarView avatarviewItemnotificationcontactaddedAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewItemnotificationcontactaddedAvatar == null) {
        break missingId;
      }

      id = R.id.imageview_itemnotificationcontactadded_type;
      ImageView imageviewItemnotificationcontactaddedType = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemnotificationcontactaddedType == null) {
        break missingId;
      }

      id = R.id.textview_itemnotificationcontactadded_date;
      TextView textviewItemnotificationcontactaddedDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemnotificationcontactaddedDate == null) {
        break missingId;
      }

      id = R.id.textview_itemnotificationcontactadded_message;
      TextView textviewItemnotificationcontactaddedMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemnotificationcontactaddedMessage == null) {
        break missingId;
      }

      // This is reached only when all four lookups have returned a view.
      return new ItemNotificationContactRequestAcceptedBinding((ConstraintLayout) rootView,
          avatarviewItemnotificationcontactaddedAvatar, imageviewItemnotificationcontactaddedType,
          textviewItemnotificationcontactaddedDate, textviewItemnotificationcontactaddedMessage);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
