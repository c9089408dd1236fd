/*
 * Wraps the item_my_contacts_contact layout: a ConstraintLayout root with an avatar, name and role
 * text views, and a plain view tied to the online id. inflate builds the tree and passes the root
 * to bind. bind looks up the four children in order and builds an instance only when every one is
 * present. The first missing child ends the lookups with an exception naming its id.
 */
package ooo.just.features.justcontacts.databinding;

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
import ooo.just.features.justcontacts.R;

public final class ItemMyContactsContactBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AvatarView avatarviewItemmycontactsAvatar;

  public final TextView textviewItemmycontactsName;

  public final TextView textviewItemmycontactsRole;

  public final View viewItemmycontactsOnline;

  private ItemMyContactsContactBinding(ConstraintLayout rootView,
      AvatarView avatarviewItemmycontactsAvatar, TextView textviewItemmycontactsName,
      TextView textviewItemmycontactsRole, View viewItemmycontactsOnline) {
    this.rootView = rootView;
    this.avatarviewItemmycontactsAvatar = avatarviewItemmycontactsAvatar;
    this.textviewItemmycontactsName = textviewItemmycontactsName;
    this.textviewItemmycontactsRole = textviewItemmycontactsRole;
    this.viewItemmycontactsOnline = viewItemmycontactsOnline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyContactsContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller is responsible for adding getRoot()
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyContactsContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets layout params be built for parent while
    // attaching stays under the control of the check below.
    View root = inflater.inflate(R.layout.item_my_contacts_contact, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyContactsContactBinding bind(@NonNull View rootView) {
    // On a missing child, id keeps that child's id for the error below.
    int id;
    // A miss at any step breaks out here before the return; e.g. if avatar and name are found but
    // the role text is not, id holds textview_itemmycontacts_role and that name is reported.
    missingId: {
      id = R.id.avatarview_itemmycontacts_avatar;
      AvatarView avatarviewItemmycontactsAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewItemmycontactsAvatar == null) {
        break missingId;
      }

      id = R.id.textview_itemmycontacts_name;
      TextView textviewItemmycontactsName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemmycontactsName == null) {
        break missingId;
      }

      id = R.id.textview_itemmycontacts_role;
      TextView textviewItemmycontactsRole = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemmycontactsRole == null) {
        break missingId;
      }

      id = R.id.view_itemmycontacts_online;
      // Stored as a plain View, so any view type carrying this id satisfies the lookup.
      View viewItemmycontactsOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewItemmycontactsOnline == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemMyContactsContactBinding((ConstraintLayout) rootView,
          avatarviewItemmycontactsAvatar, textviewItemmycontactsName,
          textviewItemmycontactsRole, viewItemmycontactsOnline);
    }
    // Resolves the id captured at the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
