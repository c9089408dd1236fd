/*
 * Inflates or wraps the item_requests layout and exposes its avatar, accept button, three text
 * views and online-indicator view as final fields. Both inflate overloads end in bind, which looks
 * up each child by id in a fixed order and passes them to the private constructor. As a result,
 * every instance holds a non-null reference in every field. A layout lacking any of those views
 * makes bind throw instead of returning a partial binding.
 */
package ooo.just.features.justcontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.platform.ui.AvatarView;
import ooo.just.features.justcontacts.R;

public final class ItemRequestsBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it is given to ConstraintLayout, so a root of another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarviewItemrequestsAvatar;

  @NonNull
  public final Button buttonItemrequestsAccept;

  @NonNull
  public final TextView textviewItemrequestsDateAdded;

  @NonNull
  public final TextView textviewItemrequestsName;

  @NonNull
  public final TextView textviewItemrequestsRole;

  @NonNull
  public final View viewItemrequestsOnline;

  private ItemRequestsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarviewItemrequestsAvatar,
      @NonNull Button buttonItemrequestsAccept,
      @NonNull TextView textviewItemrequestsDateAdded,
      @NonNull TextView textviewItemrequestsName,
      @NonNull TextView textviewItemrequestsRole, @NonNull View viewItemrequestsOnline) {
    this.rootView = rootView;
    this.avatarviewItemrequestsAvatar = avatarviewItemrequestsAvatar;
    this.buttonItemrequestsAccept = buttonItemrequestsAccept;
    this.textviewItemrequestsDateAdded = textviewItemrequestsDateAdded;
    this.textviewItemrequestsName = textviewItemrequestsName;
    this.textviewItemrequestsRole = textviewItemrequestsRole;
    this.viewItemrequestsOnline = viewItemrequestsOnline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false lets the inflater build layout params from the
    // parent without attaching the root; attaching happens below only on request. When
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.item_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequestsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Each id is stored before its lookup, so after a break it still names the view that was not
    // found. If several are missing, only the first in this order is reported: a missing accept
    // button is named even if the role text is also absent.
    missingId: {
      id = R.id.avatarview_itemrequests_avatar;
      AvatarView avatarviewItemrequestsAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewItemrequestsAvatar == null) {
        break missingId;
      }

      id = R.id.button_itemrequests_accept;
      Button buttonItemrequestsAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonItemrequestsAccept == null) {
        break missingId;
      }

      id = R.id.textview_itemrequests_date_added;
      TextView textviewItemrequestsDateAdded = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemrequestsDateAdded == null) {
        break missingId;
      }

      id = R.id.textview_itemrequests_name;
      TextView textviewItemrequestsName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemrequestsName == null) {
        break missingId;
      }

      id = R.id.textview_itemrequests_role;
      TextView textviewItemrequestsRole = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemrequestsRole == null) {
        break missingId;
      }

      id = R.id.view_itemrequests_online;
      View viewItemrequestsOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewItemrequestsOnline == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null.
      return new ItemRequestsBinding((ConstraintLayout) rootView, avatarviewItemrequestsAvatar,
          buttonItemrequestsAccept, textviewItemrequestsDateAdded, textviewItemrequestsName,
          textviewItemrequestsRole, viewItemrequestsOnline);
    }
    // getResourceName gives the full package:type/entry name, so the message names the view rather
    // than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
