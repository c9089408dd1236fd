/*
 * Holds typed references to the avatar image, date text and message text of the
 * item_notification_service_event layout, so callers need not look these views up again. Callers
 * either inflate the layout through one of the inflate overloads, both of which end in bind, or
 * pass an already inflated view to bind directly. bind looks up each child by id and throws a
 * NullPointerException naming the first id it cannot find; otherwise it builds an instance whose
 * fields never change afterward.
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

import ooo.just.features.notifications.R;

public final class ItemNotificationServiceEventBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it receives to
   * ConstraintLayout, so any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set only by bind after a successful lookup, so it is non-null for the whole life of the
   * binding, as are the other view fields.
   */
  @NonNull
  public final ImageView avatarviewItemnotificationserviceeventAvatar;

  @NonNull
  public final TextView textviewItemnotificationserviceeventDate;

  @NonNull
  public final TextView textviewItemnotificationserviceeventMessage;

  private ItemNotificationServiceEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarviewItemnotificationserviceeventAvatar,
      @NonNull TextView textviewItemnotificationserviceeventDate,
      @NonNull TextView textviewItemnotificationserviceeventMessage) {
    this.rootView = rootView;
    this.avatarviewItemnotificationserviceeventAvatar = avatarviewItemnotificationserviceeventAvatar;
    this.textviewItemnotificationserviceeventDate = textviewItemnotificationserviceeventDate;
    this.textviewItemnotificationserviceeventMessage = textviewItemnotificationserviceeventMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationServiceEventBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is not attached.
    // Because attachToParent is false here, the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationServiceEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching: the parent is still used to build layout params
    // for root, and attaching is done separately below. When attachToParent is true, parent must
    // be non-null, or addView throws.
    View root = inflater.inflate(R.layout.item_notification_service_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationServiceEventBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // A break leaves this labeled block as soon as a lookup returns null. Reaching the return
    // inside means all three views were found, checked in the order avatar, date, message.
    missingId: {
      id = R.id.avatarview_itemnotificationserviceevent_avatar;
      ImageView avatarviewItemnotificationserviceeventAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewItemnotificationserviceeventAvatar == null) {
        break missingId;
      }

      id = R.id.textview_itemnotificationserviceevent_date;
      TextView textviewItemnotificationserviceeventDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemnotificationserviceeventDate == null) {
        break missingId;
      }

      id = R.id.textview_itemnotificationserviceevent_message;
      TextView textviewItemnotificationserviceeventMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemnotificationserviceeventMessage == null) {
        break missingId;
      }

      return new ItemNotificationServiceEventBinding((ConstraintLayout) rootView,
          avatarviewItemnotificationserviceeventAvatar, textviewItemnotificationserviceeventDate,
          textviewItemnotificationserviceeventMessage);
    }
    // Turns the numeric id of the first missing view into its resource name. For example, a
    // missing date view is reported by the name of textview_itemnotificationserviceevent_date
    // rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
