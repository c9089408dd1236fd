/*
 * Binds the added-to-favorites notification row, an AvatarView, a type icon, and date and message
 * text views under a ConstraintLayout, to typed fields. Either inflate path ends in bind, which
 * resolves the four views in a fixed order and returns a filled binding, or throws a
 * NullPointerException carrying the resource name of the first view not found. AvatarView comes
 * from the common platform UI package rather than from this feature.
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
 * Instances exist only through bind, since the constructor is private, and the view fields stay
 * the same for the binding's whole life.
 */
public final class ItemNotificationAddedToFavoritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null by construction: bind returns no binding unless this view was found.
   */
  @NonNull
  public final AvatarView avatarviewItemnotificationFavoritesAvatar;

  @NonNull
  public final ImageView imageviewItemnotificationFavoritesType;

  @NonNull
  public final TextView textviewItemnotificationFavoritesDate;

  @NonNull
  public final TextView textviewItemnotificationFavoritesMessage;

  private ItemNotificationAddedToFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarviewItemnotificationFavoritesAvatar,
      @NonNull ImageView imageviewItemnotificationFavoritesType,
      @NonNull TextView textviewItemnotificationFavoritesDate,
      @NonNull TextView textviewItemnotificationFavoritesMessage) {
    this.rootView = rootView;
    this.avatarviewItemnotificationFavoritesAvatar = avatarviewItemnotificationFavoritesAvatar;
    this.imageviewItemnotificationFavoritesType = imageviewItemnotificationFavoritesType;
    this.textviewItemnotificationFavoritesDate = textviewItemnotificationFavoritesDate;
    this.textviewItemnotificationFavoritesMessage = textviewItemnotificationFavoritesMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationAddedToFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, which leaves the root without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationAddedToFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here and done manually below, because inflating with attach true would
    // return the parent rather than the row; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_notification_added_to_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationAddedToFavoritesBinding bind(@NonNull View rootView) {
    // On an early exit from the block, id names the first view that was not found.
    int id;
    missingId: {
      // Checked first, so a row missing this avatar and any later view reports the avatar's id.
      id = R.id.avatarview_itemnotification_favorites_avatar;
      AvatarView avatarviewItemnotificationFavoritesAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewItemnotificationFavoritesAvatar == null) {
        break missingId;
      }

      id = R.id.imageview_itemnotification_favorites_type;
      ImageView imageviewItemnotificationFavoritesType = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemnotificationFavoritesType == null) {
        break missingId;
      }

      id = R.id.textview_itemnotification_favorites_date;
      TextView textviewItemnotificationFavoritesDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemnotificationFavoritesDate == null) {
        break missingId;
      }

      id = R.id.textview_itemnotification_favorites_message;
      TextView textviewItemnotificationFavoritesMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemnotificationFavoritesMessage == null) {
        break missingId;
      }

      return new ItemNotificationAddedToFavoritesBinding((ConstraintLayout) rootView,
          avatarviewItemnotificationFavoritesAvatar, imageviewItemnotificationFavoritesType,
          textviewItemnotificationFavoritesDate, textviewItemnotificationFavoritesMessage);
    }
    // getResourceName turns the numeric id into its resource name, so the message says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
