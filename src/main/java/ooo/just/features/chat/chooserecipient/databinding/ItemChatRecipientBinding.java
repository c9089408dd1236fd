/*
 * Gives typed, non-null references to the avatar, name and phone-number views of one chat
 * recipient row. inflate creates the row from its layout and passes the root to bind. bind
 * resolves the three children by ID before calling the private constructor, or throws naming the
 * first ID not found.
 */
package ooo.just.features.chat.chooserecipient.databinding;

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
import ooo.just.features.chat.chooserecipient.R;

/**
 * ViewBinding for item_chat_recipient.xml.
 *
 * <p>Provides type-safe access to the views of the layout.</p>
 */
public final class ItemChatRecipientBinding implements ViewBinding {

  /**
   * Root of the row, returned by getRoot; its ConstraintLayout type comes from the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarviewChatrecipientAvatar;

  @NonNull
  public final TextView textviewChatrecipientName;

  @NonNull
  public final TextView textviewChatrecipientPhonenumber;

  /**
   * Private, so the only instances are those bind builds after all three views were found.
   */
  private ItemChatRecipientBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarviewChatrecipientAvatar,
      @NonNull TextView textviewChatrecipientName,
      @NonNull TextView textviewChatrecipientPhonenumber) {
    this.rootView = rootView;
    this.avatarviewChatrecipientAvatar = avatarviewChatrecipientAvatar;
    this.textviewChatrecipientName = textviewChatrecipientName;
    this.textviewChatrecipientPhonenumber = textviewChatrecipientPhonenumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRecipientBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no parent-derived layout params are applied to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here, so the result stays the row root for bind. A non-null parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.item_chat_recipient, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since this call on null throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRecipientBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // Leaving this block by break skips the return, and id then holds the ID whose lookup came
    // back null.
    missingId: {
      id = R.id.avatarview_chatrecipient_avatar;
      AvatarView avatarviewChatrecipientAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewChatrecipientAvatar == null) {
        break missingId;
      }

      id = R.id.textview_chatrecipient_name;
      TextView textviewChatrecipientName = ViewBindings.findChildViewById(rootView, id);
      if (textviewChatrecipientName == null) {
        break missingId;
      }

      id = R.id.textview_chatrecipient_phonenumber;
      TextView textviewChatrecipientPhonenumber = ViewBindings.findChildViewById(rootView, id);
      if (textviewChatrecipientPhonenumber == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; a root that is not a ConstraintLayout still
      // throws ClassCastException here.
      return new ItemChatRecipientBinding((ConstraintLayout) rootView,
          avatarviewChatrecipientAvatar, textviewChatrecipientName,
          textviewChatrecipientPhonenumber);
    }
    // Gives the failing ID's package:type/entry name, for example one ending in
    // id/textview_chatrecipient_phonenumber, so the exception shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
