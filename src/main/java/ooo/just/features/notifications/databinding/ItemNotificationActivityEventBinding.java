/*
 * Binds an activity-event notification row, an image and two text views under a ConstraintLayout
 * root, to typed fields. inflate builds the view tree and passes it to bind, which checks the
 * image, then the date text, then the message text, and either returns a binding with all three or
 * throws naming the first id not found.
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

/**
 * Fields are final and set only through the private constructor, so a binding always holds every
 * view of the row.
 */
public final class ItemNotificationActivityEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageItemNotificationActivityEvent;

  @NonNull
  public final TextView textviewItemNotificationActivityEventDate;

  @NonNull
  public final TextView textviewItemNotificationActivityEventMessage;

  private ItemNotificationActivityEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageItemNotificationActivityEvent,
      @NonNull TextView textviewItemNotificationActivityEventDate,
      @NonNull TextView textviewItemNotificationActivityEventMessage) {
    this.rootView = rootView;
    this.imageItemNotificationActivityEvent = imageItemNotificationActivityEvent;
    this.textviewItemNotificationActivityEventDate = textviewItemNotificationActivityEventDate;
    this.textviewItemNotificationActivityEventMessage = textviewItemNotificationActivityEventMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationActivityEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row root gets no parent-derived layout params; callers that add it to
    // a list or group must supply their own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationActivityEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, then adds the root by hand, so bind always
    // receives the row's own root; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_notification_activity_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationActivityEventBinding bind(@NonNull View rootView) {
    // On an early exit from the block, id names the first view that was not found.
    int id;
    missingId: {
      // The order of these checks decides the reported id: a row missing both text views reports
      // the date view.
      id = R.id.image_item_notification_activity_event;
      ImageView imageItemNotificationActivityEvent = ViewBindings.findChildViewById(rootView, id);
      if (imageItemNotificationActivityEvent == null) {
        break missingId;
      }

      id = R.id.textview_item_notification_activity_event_date;
      TextView textviewItemNotificationActivityEventDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemNotificationActivityEventDate == null) {
        break missingId;
      }

      id = R.id.textview_item_notification_activity_event_message;
      TextView textviewItemNotificationActivityEventMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemNotificationActivityEventMessage == null) {
        break missingId;
      }

      // The cast assumes the row root is a ConstraintLayout; any other type fails with a
      // ClassCastException before a binding is returned.
      return new ItemNotificationActivityEventBinding((ConstraintLayout) rootView,
          imageItemNotificationActivityEvent, textviewItemNotificationActivityEventDate,
          textviewItemNotificationActivityEventMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
