/*
 * Gives typed access to the views of one outgoing request list item: an avatar, a decline button,
 * name and role text, and two plain views. inflate creates the item layout and passes it to bind.
 * bind looks up all six children by ID in order and builds the binding, or throws a
 * NullPointerException naming the first ID not found. Callers can inflate with a parent to pick up
 * its layout params, or call bind on a root inflated elsewhere.
 */
package ooo.just.features.outgoingrequests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.platform.ui.AvatarView;
import ooo.just.features.outgoingrequests.R;

public final class ItemOutgoingRequestBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AvatarView avatarviewItemoutgoingrequestAvatar;

  public final Button buttonItemoutgoingrequestDecline;

  public final TextView textviewItemoutgoingrequestName;

  public final TextView textviewItemoutgoingrequestRole;

  public final View view;

  public final View viewItemoutgoingrequestOnline;

  private ItemOutgoingRequestBinding(ConstraintLayout rootView,
      AvatarView avatarviewItemoutgoingrequestAvatar, Button buttonItemoutgoingrequestDecline,
      TextView textviewItemoutgoingrequestName, TextView textviewItemoutgoingrequestRole,
      View view, View viewItemoutgoingrequestOnline) {
    this.rootView = rootView;
    this.avatarviewItemoutgoingrequestAvatar = avatarviewItemoutgoingrequestAvatar;
    this.buttonItemoutgoingrequestDecline = buttonItemoutgoingrequestDecline;
    this.textviewItemoutgoingrequestName = textviewItemoutgoingrequestName;
    this.textviewItemoutgoingrequestRole = textviewItemoutgoingrequestRole;
    this.view = view;
    this.viewItemoutgoingrequestOnline = viewItemoutgoingrequestOnline;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemOutgoingRequestBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is never attached.
    return inflate(inflater, null, false);
  }

  public static ItemOutgoingRequestBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. Attachment is done by hand
    // below, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_outgoing_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemOutgoingRequestBinding bind(View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // The ID is assigned before each lookup, so after a break it holds the first missing view's
    // ID. Checks run in field order, so the avatar is reported before the decline button if both
    // are absent.
    missingId: {
      id = R.id.avatarview_itemoutgoingrequest_avatar;
      AvatarView avatarviewItemoutgoingrequestAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewItemoutgoingrequestAvatar == null) {
        break missingId;
      }

      id = R.id.button_itemoutgoingrequest_decline;
      Button buttonItemoutgoingrequestDecline = ViewBindings.findChildViewById(rootView, id);
      if (buttonItemoutgoingrequestDecline == null) {
        break missingId;
      }

      id = R.id.textview_itemoutgoingrequest_name;
      TextView textviewItemoutgoingrequestName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemoutgoingrequestName == null) {
        break missingId;
      }

      id = R.id.textview_itemoutgoingrequest_role;
      TextView textviewItemoutgoingrequestRole = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemoutgoingrequestRole == null) {
        break missingId;
      }

      id = R.id.view;
      // The view is looked up as a plain View, so any view type carrying this ID passes the check.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_itemoutgoingrequest_online;
      View viewItemoutgoingrequestOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewItemoutgoingrequestOnline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ItemOutgoingRequestBinding((ConstraintLayout) rootView,
          avatarviewItemoutgoingrequestAvatar, buttonItemoutgoingrequestDecline,
          textviewItemoutgoingrequestName, textviewItemoutgoingrequestRole, view,
          viewItemoutgoingrequestOnline);
    }
    // The numeric ID is resolved to its resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
