/*
 * Binds the general notification row to typed fields: an AvatarView, accept and decline buttons, a
 * type icon, and date and message text views under a ConstraintLayout root. inflate creates the
 * tree and hands it to bind, which resolves the six views in order and either returns a binding
 * holding them all or throws a NullPointerException naming the first id not found. Every one of
 * the six views must be present in the layout for bind to succeed.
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
 * Fields are assigned once in the private constructor, which is reached only through bind.
 */
public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarviewItemnotificationAvatar;

  @NonNull
  public final Button buttonItemnotificationAccept;

  @NonNull
  public final Button buttonItemnotificationDecline;

  @NonNull
  public final ImageView imageviewItemnotificationType;

  @NonNull
  public final TextView textviewItemnotificationDate;

  @NonNull
  public final TextView textviewItemnotificationMessage;

  private ItemNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarviewItemnotificationAvatar,
      @NonNull Button buttonItemnotificationAccept, @NonNull Button buttonItemnotificationDecline,
      @NonNull ImageView imageviewItemnotificationType,
      @NonNull TextView textviewItemnotificationDate,
      @NonNull TextView textviewItemnotificationMessage) {
    this.rootView = rootView;
    this.avatarviewItemnotificationAvatar = avatarviewItemnotificationAvatar;
    this.buttonItemnotificationAccept = buttonItemnotificationAccept;
    this.buttonItemnotificationDecline = buttonItemnotificationDecline;
    this.imageviewItemnotificationType = imageviewItemnotificationType;
    this.textviewItemnotificationDate = textviewItemnotificationDate;
    this.textviewItemnotificationMessage = textviewItemnotificationMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and attachToParent false, so the caller is
    // responsible for placing the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params while attach stays false; the manual addView below keeps
    // the returned binding rooted at the row, and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // On an early exit from the block, id names the first view that was not found.
    int id;
    missingId: {
      id = R.id.avatarview_itemnotification_avatar;
      AvatarView avatarviewItemnotificationAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewItemnotificationAvatar == null) {
        break missingId;
      }

      // If the accept button and the message text are both absent, bind stops here and reports the
      // accept button's id, never reaching the later checks.
      id = R.id.button_itemnotification_accept;
      Button buttonItemnotificationAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonItemnotificationAccept == null) {
        break missingId;
      }

      id = R.id.button_itemnotification_decline;
      Button buttonItemnotificationDecline = ViewBindings.findChildViewById(rootView, id);
      if (buttonItemnotificationDecline == null) {
        break missingId;
      }

      id = R.id.imageview_itemnotification_type;
      ImageView imageviewItemnotificationType = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemnotificationType == null) {
        break missingId;
      }

      id = R.id.textview_itemnotification_date;
      TextView textviewItemnotificationDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemnotificationDate == null) {
        break missingId;
      }

      id = R.id.textview_itemnotification_message;
      TextView textviewItemnotificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemnotificationMessage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; otherwise a ClassCastException is
      // thrown instead of the missing-view exception.
      return new ItemNotificationBinding((ConstraintLayout) rootView,
          avatarviewItemnotificationAvatar, buttonItemnotificationAccept,
          buttonItemnotificationDecline, imageviewItemnotificationType,
          textviewItemnotificationDate, textviewItemnotificationMessage);
    }
    // The id is turned into its resource name so the message identifies which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
