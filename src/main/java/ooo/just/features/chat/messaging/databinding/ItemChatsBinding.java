/*
 * Holds typed references to the children of one chat list row, so a row can be filled without
 * repeated view lookups. The inflate overloads create the row layout and hand its root to bind.
 * bind looks up eleven children by ID: an avatar, four guidelines, five text fields and one plain
 * View. It fails on the first child it cannot find. The ConstraintLayout root is returned by
 * getRoot.
 */
package ooo.just.features.chat.messaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.platform.ui.AvatarView;
import ooo.just.features.chat.messaging.R;

public final class ItemChatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarviewItemchatsImage;

  /**
   * All four guidelines are required by bind like the visible views, so removing one from the
   * layout makes binding throw even if no code reads it.
   */
  @NonNull
  public final Guideline guidelineItemchatsBottom;

  @NonNull
  public final Guideline guidelineItemchatsEnd;

  @NonNull
  public final Guideline guidelineItemchatsStart;

  @NonNull
  public final Guideline guidelineItemchatsTop;

  @NonNull
  public final TextView textviewItemchatsMessage;

  /**
   * Typed as plain View rather than TextView, so callers needing TextView methods must cast;
   * because bind looks it up as View, any view type carrying this ID satisfies the check.
   */
  @NonNull
  public final View textviewItemchatsOnline;

  @NonNull
  public final TextView textviewItemchatsSubtitle;

  @NonNull
  public final TextView textviewItemchatsTime;

  @NonNull
  public final TextView textviewItemchatsTitle;

  @NonNull
  public final TextView textviewItemchatsUnreadCount;

  /**
   * Private, so the only way to get an instance is bind, after each child has been found.
   */
  private ItemChatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarviewItemchatsImage, @NonNull Guideline guidelineItemchatsBottom,
      @NonNull Guideline guidelineItemchatsEnd, @NonNull Guideline guidelineItemchatsStart,
      @NonNull Guideline guidelineItemchatsTop, @NonNull TextView textviewItemchatsMessage,
      @NonNull View textviewItemchatsOnline, @NonNull TextView textviewItemchatsSubtitle,
      @NonNull TextView textviewItemchatsTime, @NonNull TextView textviewItemchatsTitle,
      @NonNull TextView textviewItemchatsUnreadCount) {
    this.rootView = rootView;
    this.avatarviewItemchatsImage = avatarviewItemchatsImage;
    this.guidelineItemchatsBottom = guidelineItemchatsBottom;
    this.guidelineItemchatsEnd = guidelineItemchatsEnd;
    this.guidelineItemchatsStart = guidelineItemchatsStart;
    this.guidelineItemchatsTop = guidelineItemchatsTop;
    this.textviewItemchatsMessage = textviewItemchatsMessage;
    this.textviewItemchatsOnline = textviewItemchatsOnline;
    this.textviewItemchatsSubtitle = textviewItemchatsSubtitle;
    this.textviewItemchatsTime = textviewItemchatsTime;
    this.textviewItemchatsTitle = textviewItemchatsTitle;
    this.textviewItemchatsUnreadCount = textviewItemchatsUnreadCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the row then gets no layout params from a parent until one
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false; attaching happens below so
    // the inflated row, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.item_chats, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatsBinding bind(@NonNull View rootView) {
    // Tracks the ID under lookup; when a break leaves the block it identifies the missing view for
    // the exception.
    int id;
    missingId: {
      // Each lookup is followed by a null check that exits the labeled block, so the first absent
      // ID in this order is the one reported; for example, if both the title and the unread count
      // are missing, the message names textview_itemchats_title.
      id = R.id.avatarview_itemchats_image;
      AvatarView avatarviewItemchatsImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewItemchatsImage == null) {
        break missingId;
      }

      id = R.id.guideline_itemchats_bottom;
      Guideline guidelineItemchatsBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineItemchatsBottom == null) {
        break missingId;
      }

      id = R.id.guideline_itemchats_end;
      Guideline guidelineItemchatsEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineItemchatsEnd == null) {
        break missingId;
      }

      id = R.id.guideline_itemchats_start;
      Guideline guidelineItemchatsStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineItemchatsStart == null) {
        break missingId;
      }

      id = R.id.guideline_itemchats_top;
      Guideline guidelineItemchatsTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineItemchatsTop == null) {
        break missingId;
      }

      id = R.id.textview_itemchats_message;
      TextView textviewItemchatsMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemchatsMessage == null) {
        break missingId;
      }

      id = R.id.textview_itemchats_online;
      View textviewItemchatsOnline = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemchatsOnline == null) {
        break missingId;
      }

      id = R.id.textview_itemchats_subtitle;
      TextView textviewItemchatsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemchatsSubtitle == null) {
        break missingId;
      }

      id = R.id.textview_itemchats_time;
      TextView textviewItemchatsTime = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemchatsTime == null) {
        break missingId;
      }

      id = R.id.textview_itemchats_title;
      TextView textviewItemchatsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemchatsTitle == null) {
        break missingId;
      }

      id = R.id.textview_itemchats_unread_count;
      TextView textviewItemchatsUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemchatsUnreadCount == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a root that is not a
      // ConstraintLayout surfaces as ClassCastException only once all lookups succeed.
      return new ItemChatsBinding((ConstraintLayout) rootView, avatarviewItemchatsImage,
          guidelineItemchatsBottom, guidelineItemchatsEnd, guidelineItemchatsStart,
          guidelineItemchatsTop, textviewItemchatsMessage, textviewItemchatsOnline,
          textviewItemchatsSubtitle, textviewItemchatsTime, textviewItemchatsTitle,
          textviewItemchatsUnreadCount);
    }
    // Reached only through a break; the numeric ID is converted to its full resource name so the
    // exception says which view the row layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
