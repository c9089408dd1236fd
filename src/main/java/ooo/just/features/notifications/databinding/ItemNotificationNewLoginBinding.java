/*
 * Binds the item_notification_new_login layout to two typed fields, an ImageView and a message
 * TextView, under a ConstraintLayout root. Both inflate methods pass the new root to bind, which
 * looks up the two children in order and throws a NullPointerException naming the first id it
 * cannot find. This layout has no date view, so callers get only these two children.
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

public final class ItemNotificationNewLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is typed as a plain ImageView, so only ImageView methods are available through it.
   */
  @NonNull
  public final ImageView avatarviewItemnotificationnewloginAvatar;

  @NonNull
  public final TextView textviewItemnotificationnewloginMessage;

  private ItemNotificationNewLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarviewItemnotificationnewloginAvatar,
      @NonNull TextView textviewItemnotificationnewloginMessage) {
    this.rootView = rootView;
    this.avatarviewItemnotificationnewloginAvatar = avatarviewItemnotificationnewloginAvatar;
    this.textviewItemnotificationnewloginMessage = textviewItemnotificationnewloginMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationNewLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationNewLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed for attaching and parent only supplies layout params. The addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_notification_new_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationNewLoginBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing child view can be reported by name.
    int id;
    // A break leaves id holding the failed lookup. If the image is found but the message is not,
    // the exception names the message id.
    missingId: {
      id = R.id.avatarview_itemnotificationnewlogin_avatar;
      ImageView avatarviewItemnotificationnewloginAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewItemnotificationnewloginAvatar == null) {
        break missingId;
      }

      id = R.id.textview_itemnotificationnewlogin_message;
      TextView textviewItemnotificationnewloginMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemnotificationnewloginMessage == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout, or it throws a
      // ClassCastException.
      return new ItemNotificationNewLoginBinding((ConstraintLayout) rootView,
          avatarviewItemnotificationnewloginAvatar, textviewItemnotificationnewloginMessage);
    }
    // getResourceName gives the id's package:type/entry name, or throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
