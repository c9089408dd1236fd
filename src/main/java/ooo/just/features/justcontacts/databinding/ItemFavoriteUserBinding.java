/*
 * Wraps the item_favorite_user layout in typed references. inflate builds the view tree from that
 * layout and hands its root to bind. bind looks up five required children by id, then either wraps
 * them with the root in a new instance or throws on the first one it cannot find. Callers reach
 * the children through the public final fields and the root through getRoot. Each field is set
 * once in the private constructor and nothing is shared between instances.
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

public final class ItemFavoriteUserBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AvatarView avatarviewItemfavoriteuserAvatar;

  public final TextView textviewItemfavoriteuserDateAdded;

  public final TextView textviewItemfavoriteuserName;

  public final TextView textviewItemfavoriteuserRole;

  public final View viewItemfavoriteuserOnline;

  private ItemFavoriteUserBinding(ConstraintLayout rootView, AvatarView avatarviewItemfavoriteuserAvatar,
      TextView textviewItemfavoriteuserDateAdded, TextView textviewItemfavoriteuserName,
      TextView textviewItemfavoriteuserRole, View viewItemfavoriteuserOnline) {
    this.rootView = rootView;
    this.avatarviewItemfavoriteuserAvatar = avatarviewItemfavoriteuserAvatar;
    this.textviewItemfavoriteuserDateAdded = textviewItemfavoriteuserDateAdded;
    this.textviewItemfavoriteuserName = textviewItemfavoriteuserName;
    this.textviewItemfavoriteuserRole = textviewItemfavoriteuserRole;
    this.viewItemfavoriteuserOnline = viewItemfavoriteuserOnline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes are not resolved against any container and
    // nothing is attached, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent
    // while attaching is left to the addView below, so the view is added at most once.
    View root = inflater.inflate(R.layout.item_favorite_user, parent, false);
    // attachToParent true needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteUserBinding bind(@NonNull View rootView) {
    // On a missing child, id keeps that child's id for the error below.
    int id;
    // Lookups run in order and a miss breaks to the throw below, skipping the return; e.g. with
    // the avatar found but the date-added text absent, id holds
    // textview_itemfavoriteuser_date_added at the break, so that name is reported.
    missingId: {
      id = R.id.avatarview_itemfavoriteuser_avatar;
      AvatarView avatarviewItemfavoriteuserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewItemfavoriteuserAvatar == null) {
        break missingId;
      }

      id = R.id.textview_itemfavoriteuser_date_added;
      TextView textviewItemfavoriteuserDateAdded = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemfavoriteuserDateAdded == null) {
        break missingId;
      }

      id = R.id.textview_itemfavoriteuser_name;
      TextView textviewItemfavoriteuserName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemfavoriteuserName == null) {
        break missingId;
      }

      id = R.id.textview_itemfavoriteuser_role;
      TextView textviewItemfavoriteuserRole = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemfavoriteuserRole == null) {
        break missingId;
      }

      id = R.id.view_itemfavoriteuser_online;
      View viewItemfavoriteuserOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewItemfavoriteuserOnline == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new ItemFavoriteUserBinding((ConstraintLayout) rootView, avatarviewItemfavoriteuserAvatar,
          textviewItemfavoriteuserDateAdded, textviewItemfavoriteuserName,
          textviewItemfavoriteuserRole, viewItemfavoriteuserOnline);
    }
    // Resolves the numeric id to its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
