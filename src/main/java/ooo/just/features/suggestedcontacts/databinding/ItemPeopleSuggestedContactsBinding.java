/*
 * Binds the five required child views of the item_people_suggested_contacts layout, whose root is
 * a ConstraintLayout, to final fields. Either inflate overload builds the view tree and calls
 * bind. bind finds the AvatarView, the image button, the two TextViews and the plain View in that
 * order. It then constructs the binding, or throws naming the first id it could not find. Each
 * inflate call creates a fresh view tree and a fresh binding, so one instance wraps exactly one
 * inflated item.
 */
package ooo.just.features.suggestedcontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.platform.ui.AvatarView;
import ooo.just.features.suggestedcontacts.R;

public final class ItemPeopleSuggestedContactsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * AvatarView is a project type. This class only holds the reference and calls nothing on it.
   */
  @NonNull
  public final AvatarView avatarviewItemsuggestedcontactsAvatar;

  @NonNull
  public final AppCompatImageButton imageviewItemsuggestedcontactsAdd;

  @NonNull
  public final TextView textviewItemsuggestedcontactsName;

  @NonNull
  public final TextView textviewItemsuggestedcontactsRole;

  /**
   * Held as a plain View, so any view type under this id satisfies the lookup.
   */
  @NonNull
  public final View viewItemsuggestedcontactsOnline;

  /**
   * Private, so bind is the only way to obtain an instance, and it passes only views it has
   * already checked for null.
   */
  private ItemPeopleSuggestedContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarviewItemsuggestedcontactsAvatar,
      @NonNull AppCompatImageButton imageviewItemsuggestedcontactsAdd,
      @NonNull TextView textviewItemsuggestedcontactsName,
      @NonNull TextView textviewItemsuggestedcontactsRole,
      @NonNull View viewItemsuggestedcontactsOnline) {
    this.rootView = rootView;
    this.avatarviewItemsuggestedcontactsAvatar = avatarviewItemsuggestedcontactsAvatar;
    this.imageviewItemsuggestedcontactsAdd = imageviewItemsuggestedcontactsAdd;
    this.textviewItemsuggestedcontactsName = textviewItemsuggestedcontactsName;
    this.textviewItemsuggestedcontactsRole = textviewItemsuggestedcontactsRole;
    this.viewItemsuggestedcontactsOnline = viewItemsuggestedcontactsOnline;
  }

  /**
   * Returns the root passed to bind, typed as ConstraintLayout rather than the View declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPeopleSuggestedContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the root is added to parent right away through addView. With false,
   * parent only supplies layout params, and the caller stays responsible for attaching the root.
   */
  @NonNull
  public static ItemPeopleSuggestedContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_people_suggested_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPeopleSuggestedContactsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      // The AvatarView is looked up first, so if it is missing the error names it even when other
      // ids are also absent.
      id = R.id.avatarview_itemsuggestedcontacts_avatar;
      AvatarView avatarviewItemsuggestedcontactsAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewItemsuggestedcontactsAvatar == null) {
        break missingId;
      }

      id = R.id.imageview_itemsuggestedcontacts_add;
      AppCompatImageButton imageviewItemsuggestedcontactsAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemsuggestedcontactsAdd == null) {
        break missingId;
      }

      id = R.id.textview_itemsuggestedcontacts_name;
      TextView textviewItemsuggestedcontactsName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemsuggestedcontactsName == null) {
        break missingId;
      }

      id = R.id.textview_itemsuggestedcontacts_role;
      TextView textviewItemsuggestedcontactsRole = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemsuggestedcontactsRole == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor below means all five views were found.
      id = R.id.view_itemsuggestedcontacts_online;
      View viewItemsuggestedcontactsOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewItemsuggestedcontactsOnline == null) {
        break missingId;
      }

      return new ItemPeopleSuggestedContactsBinding((ConstraintLayout) rootView,
          avatarviewItemsuggestedcontactsAvatar, imageviewItemsuggestedcontactsAdd,
          textviewItemsuggestedcontactsName, textviewItemsuggestedcontactsRole,
          viewItemsuggestedcontactsOnline);
    }
    // For example, a missing view_itemsuggestedcontacts_online yields a message ending in
    // id/view_itemsuggestedcontacts_online, and no binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
