/*
 * Turns the item_blocked_user layout into typed references to an AvatarView, an ImageView and two
 * TextViews under a ConstraintLayout root. The inflate overloads produce the tree, and bind checks
 * all four children in order. It calls the private constructor only if each one exists, so an
 * instance never holds a null field; a missing child makes bind throw with its resource name.
 */
package ooo.just.features.blockedusers.databinding;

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
import ooo.just.features.blockedusers.R;

public final class ItemBlockedUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Its class comes from a shared ui package; bind only checks that it is present and casts it to
   * AvatarView.
   */
  @NonNull
  public final AvatarView avatarviewItemBlockeduserAvatar;

  @NonNull
  public final ImageView imageviewItemBlockeduserOptions;

  @NonNull
  public final TextView textviewItemBlockeduserName;

  @NonNull
  public final TextView textviewItemBlockeduserRole;

  private ItemBlockedUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarviewItemBlockeduserAvatar,
      @NonNull ImageView imageviewItemBlockeduserOptions,
      @NonNull TextView textviewItemBlockeduserName, @NonNull TextView textviewItemBlockeduserRole) {
    this.rootView = rootView;
    this.avatarviewItemBlockeduserAvatar = avatarviewItemBlockeduserAvatar;
    this.imageviewItemBlockeduserOptions = imageviewItemBlockeduserOptions;
    this.textviewItemBlockeduserName = textviewItemBlockeduserName;
    this.textviewItemBlockeduserRole = textviewItemBlockeduserRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Covariant override: callers get the ConstraintLayout itself.
    return rootView;
  }

  @NonNull
  public static ItemBlockedUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater give the root layout params for that
    // parent while the caller decides about attaching; a true flag needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.item_blocked_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockedUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so a break carries the first missing view in the order
    // avatar, options, name, role; a layout lacking only the role text ends with id at
    // R.id.textview_item_blockeduser_role.
    missingId: {
      id = R.id.avatarview_item_blockeduser_avatar;
      AvatarView avatarviewItemBlockeduserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewItemBlockeduserAvatar == null) {
        break missingId;
      }

      id = R.id.imageview_item_blockeduser_options;
      ImageView imageviewItemBlockeduserOptions = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemBlockeduserOptions == null) {
        break missingId;
      }

      id = R.id.textview_item_blockeduser_name;
      TextView textviewItemBlockeduserName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemBlockeduserName == null) {
        break missingId;
      }

      id = R.id.textview_item_blockeduser_role;
      TextView textviewItemBlockeduserRole = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemBlockeduserRole == null) {
        break missingId;
      }

      return new ItemBlockedUserBinding((ConstraintLayout) rootView, avatarviewItemBlockeduserAvatar,
          imageviewItemBlockeduserOptions, textviewItemBlockeduserName, textviewItemBlockeduserRole);
    }
    // The NullPointerException message gives the missing id's full resource name rather than its
    // int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
