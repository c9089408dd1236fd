/*
 * Gives typed access to one invite row: an avatar plus name, role and status texts. inflate loads
 * the row layout, optionally under a parent, and passes its root to bind. bind requires all four
 * children and throws, naming the first absent one, before any binding is built. With the
 * one-argument inflate no parent is given, so the row root's own layout_ attributes are not turned
 * into layout parameters.
 */
package ooo.just.features.invitemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.platform.ui.AvatarView;
import ooo.just.features.invitemanager.R;

public final class ItemInviteManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarviewIteminvitemanagerAvatar;

  @NonNull
  public final TextView textviewIteminvitemanagerName;

  @NonNull
  public final TextView textviewIteminvitemanagerRole;

  @NonNull
  public final TextView textviewIteminvitemanagerStatus;

  private ItemInviteManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarviewIteminvitemanagerAvatar,
      @NonNull TextView textviewIteminvitemanagerName,
      @NonNull TextView textviewIteminvitemanagerRole,
      @NonNull TextView textviewIteminvitemanagerStatus) {
    this.rootView = rootView;
    this.avatarviewIteminvitemanagerAvatar = avatarviewIteminvitemanagerAvatar;
    this.textviewIteminvitemanagerName = textviewIteminvitemanagerName;
    this.textviewIteminvitemanagerRole = textviewIteminvitemanagerRole;
    this.textviewIteminvitemanagerStatus = textviewIteminvitemanagerStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next step so the row root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.item_invite_manager, parent, false);
    // attachToParent true with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Lookups run in the order avatar, name, role, status, and the first miss exits with id naming
    // it. If only the status text is missing, three lookups succeed and the error names
    // textview_iteminvitemanager_status.
    missingId: {
      id = R.id.avatarview_iteminvitemanager_avatar;
      AvatarView avatarviewIteminvitemanagerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewIteminvitemanagerAvatar == null) {
        break missingId;
      }

      id = R.id.textview_iteminvitemanager_name;
      TextView textviewIteminvitemanagerName = ViewBindings.findChildViewById(rootView, id);
      if (textviewIteminvitemanagerName == null) {
        break missingId;
      }

      id = R.id.textview_iteminvitemanager_role;
      TextView textviewIteminvitemanagerRole = ViewBindings.findChildViewById(rootView, id);
      if (textviewIteminvitemanagerRole == null) {
        break missingId;
      }

      id = R.id.textview_iteminvitemanager_status;
      TextView textviewIteminvitemanagerStatus = ViewBindings.findChildViewById(rootView, id);
      if (textviewIteminvitemanagerStatus == null) {
        break missingId;
      }

      // The cast requires the row layout's root to be a ConstraintLayout.
      return new ItemInviteManagerBinding((ConstraintLayout) rootView,
          avatarviewIteminvitemanagerAvatar, textviewIteminvitemanagerName,
          textviewIteminvitemanagerRole, textviewIteminvitemanagerStatus);
    }
    // getResourceName gives the full package, type and entry name, so the message identifies the
    // missing view, not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
