/*
 * Binds the seven views of the dialog_sportsmen_option_menu layout to typed fields. inflate loads
 * the layout, attaches it to a parent if asked, and passes its root to bind. bind looks up each
 * view by id in a fixed order and either builds the binding or throws, naming the first id it
 * could not find. The constructor is private, so every instance comes from bind, and all fields
 * hold views found under one LinearLayout root.
 */
package ooo.just.features.sportsmen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.platform.ui.AvatarView;
import ooo.just.features.sportsmen.R;

public final class DialogSportsmenOptionMenuBinding implements ViewBinding {
  /**
   * Set only by bind, from the view it was given after casting it to LinearLayout, and returned
   * unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatarviewSportsmenoptionmenuAvatar;

  @NonNull
  public final TextView textviewSportsmenoptionmenuChat;

  @NonNull
  public final TextView textviewSportsmenoptionmenuRemove;

  @NonNull
  public final TextView textviewSportsmenoptionmenuTitle;

  @NonNull
  public final View viewSportsmenoptionmenuDrag;

  @NonNull
  public final View viewSportsmenoptionmenuMessageSeparator;

  @NonNull
  public final View viewSportsmenoptionmenuTitleSeparator;

  private DialogSportsmenOptionMenuBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView avatarviewSportsmenoptionmenuAvatar,
      @NonNull TextView textviewSportsmenoptionmenuChat,
      @NonNull TextView textviewSportsmenoptionmenuRemove,
      @NonNull TextView textviewSportsmenoptionmenuTitle,
      @NonNull View viewSportsmenoptionmenuDrag,
      @NonNull View viewSportsmenoptionmenuMessageSeparator,
      @NonNull View viewSportsmenoptionmenuTitleSeparator) {
    this.rootView = rootView;
    this.avatarviewSportsmenoptionmenuAvatar = avatarviewSportsmenoptionmenuAvatar;
    this.textviewSportsmenoptionmenuChat = textviewSportsmenoptionmenuChat;
    this.textviewSportsmenoptionmenuRemove = textviewSportsmenoptionmenuRemove;
    this.textviewSportsmenoptionmenuTitle = textviewSportsmenoptionmenuTitle;
    this.viewSportsmenoptionmenuDrag = viewSportsmenoptionmenuDrag;
    this.viewSportsmenoptionmenuMessageSeparator = viewSportsmenoptionmenuMessageSeparator;
    this.viewSportsmenoptionmenuTitleSeparator = viewSportsmenoptionmenuTitleSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSportsmenOptionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params for the root, so
    // those written on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSportsmenOptionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the layout's own root instead of the parent,
    // while a given parent still supplies the root's layout params; attaching is done by hand
    // below so bind always gets the layout root.
    View root = inflater.inflate(R.layout.dialog_sportsmen_option_menu, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSportsmenOptionMenuBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id kept for the error message.
    int id;
    // If several views are missing, the message names the first one in lookup order: with both the
    // chat and title views absent, it names textview_sportsmenoptionmenu_chat.
    missingId: {
      id = R.id.avatarview_sportsmenoptionmenu_avatar;
      AvatarView avatarviewSportsmenoptionmenuAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewSportsmenoptionmenuAvatar == null) {
        break missingId;
      }

      id = R.id.textview_sportsmenoptionmenu_chat;
      TextView textviewSportsmenoptionmenuChat = ViewBindings.findChildViewById(rootView, id);
      if (textviewSportsmenoptionmenuChat == null) {
        break missingId;
      }

      id = R.id.textview_sportsmenoptionmenu_remove;
      TextView textviewSportsmenoptionmenuRemove = ViewBindings.findChildViewById(rootView, id);
      if (textviewSportsmenoptionmenuRemove == null) {
        break missingId;
      }

      id = R.id.textview_sportsmenoptionmenu_title;
      TextView textviewSportsmenoptionmenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewSportsmenoptionmenuTitle == null) {
        break missingId;
      }

      id = R.id.view_sportsmenoptionmenu_drag;
      View viewSportsmenoptionmenuDrag = ViewBindings.findChildViewById(rootView, id);
      if (viewSportsmenoptionmenuDrag == null) {
        break missingId;
      }

      id = R.id.view_sportsmenoptionmenu_message_separator;
      View viewSportsmenoptionmenuMessageSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSportsmenoptionmenuMessageSeparator == null) {
        break missingId;
      }

      id = R.id.view_sportsmenoptionmenu_title_separator;
      View viewSportsmenoptionmenuTitleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSportsmenoptionmenuTitleSeparator == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires rootView to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new DialogSportsmenOptionMenuBinding((LinearLayout) rootView,
          avatarviewSportsmenoptionmenuAvatar, textviewSportsmenoptionmenuChat,
          textviewSportsmenoptionmenuRemove, textviewSportsmenoptionmenuTitle,
          viewSportsmenoptionmenuDrag, viewSportsmenoptionmenuMessageSeparator,
          viewSportsmenoptionmenuTitleSeparator);
    }
    // getResourceName returns the full package:type/entry form, so the message reads like "Missing
    // required view with ID: ooo.just.features.sportsmen:id/view_sportsmenoptionmenu_drag".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
