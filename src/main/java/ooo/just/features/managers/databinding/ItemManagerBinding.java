/*
 * Binds one row of the managers list. inflate builds the item layout, and bind resolves the
 * avatar, the actions icon, the name text and the position text by ID, keeping them with the root
 * in final fields. A row layout missing any of these four views makes bind throw with the missing
 * view's resource name.
 */
package ooo.just.features.managers.databinding;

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
import ooo.just.features.managers.R;

public final class ItemManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView managerAvatar;

  @NonNull
  public final ImageView managerMenuActions;

  @NonNull
  public final TextView managerName;

  @NonNull
  public final TextView managerPosition;

  /**
   * Called only from bind, after all four views were found non-null.
   */
  private ItemManagerBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView managerAvatar,
      @NonNull ImageView managerMenuActions, @NonNull TextView managerName,
      @NonNull TextView managerPosition) {
    this.rootView = rootView;
    this.managerAvatar = managerAvatar;
    this.managerMenuActions = managerMenuActions;
    this.managerName = managerName;
    this.managerPosition = managerPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the row root itself. With attachToParent
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManagerBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so after a break it identifies the first view that was not found.
    int id;
    missingId: {
      // Views are checked in the order avatar, actions, name, position, and later ones are skipped
      // once one is missing.
      id = R.id.manager_avatar;
      AvatarView managerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (managerAvatar == null) {
        break missingId;
      }

      id = R.id.manager_menu_actions;
      ImageView managerMenuActions = ViewBindings.findChildViewById(rootView, id);
      if (managerMenuActions == null) {
        break missingId;
      }

      id = R.id.manager_name;
      TextView managerName = ViewBindings.findChildViewById(rootView, id);
      if (managerName == null) {
        break missingId;
      }

      id = R.id.manager_position;
      TextView managerPosition = ViewBindings.findChildViewById(rootView, id);
      if (managerPosition == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ItemManagerBinding((ConstraintLayout) rootView, managerAvatar, managerMenuActions,
          managerName, managerPosition);
    }
    // Converts the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
