/*
 * Inflates the item_ad layout and holds typed references to its ConstraintLayout root and eight
 * child views: an avatar, two images, four text views and a bottom line. Both inflate overloads
 * lead to bind. bind looks up each child by id in a fixed order. It either builds the binding with
 * every view found or throws an exception naming the first id that is absent. The binding holds
 * nothing besides these view references, so each new root needs its own bind call.
 */
package ooo.just.common.databinding;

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

import ooo.just.common.R;
import ooo.just.common.platform.ui.AvatarView;

public final class ItemAdBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; it is the same object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarviewItemAdAvatar;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView imageDiability;

  @NonNull
  public final TextView textviewItemAdCoordinate;

  @NonNull
  public final TextView textviewItemAdCost;

  @NonNull
  public final TextView textviewItemAdDescription;

  @NonNull
  public final TextView textviewItemAdName;

  @NonNull
  public final View viewItemBottomLine;

  private ItemAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarviewItemAdAvatar, @NonNull ImageView imageArrow,
      @NonNull ImageView imageDiability, @NonNull TextView textviewItemAdCoordinate,
      @NonNull TextView textviewItemAdCost, @NonNull TextView textviewItemAdDescription,
      @NonNull TextView textviewItemAdName, @NonNull View viewItemBottomLine) {
    this.rootView = rootView;
    this.avatarviewItemAdAvatar = avatarviewItemAdAvatar;
    this.imageArrow = imageArrow;
    this.imageDiability = imageDiability;
    this.textviewItemAdCoordinate = textviewItemAdCoordinate;
    this.textviewItemAdCost = textviewItemAdCost;
    this.textviewItemAdDescription = textviewItemAdDescription;
    this.textviewItemAdName = textviewItemAdName;
    this.viewItemBottomLine = viewItemBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root view is left detached, and its layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false while still giving the parent lets the inflater build the root's layout params
    // from that parent without attaching it; attachment happens separately below, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the view that failed.
    // For example, if image_arrow is absent, the avatar check passes, id becomes R.id.image_arrow,
    // and the break carries that id to the error path.
    missingId: {
      id = R.id.avatarview_item_ad_avatar;
      // findChildViewById searches below the root rather than the root itself, and returns null
      // instead of throwing when no view matches.
      AvatarView avatarviewItemAdAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewItemAdAvatar == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.image_diability;
      ImageView imageDiability = ViewBindings.findChildViewById(rootView, id);
      if (imageDiability == null) {
        break missingId;
      }

      id = R.id.textview_item_ad_coordinate;
      TextView textviewItemAdCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemAdCoordinate == null) {
        break missingId;
      }

      id = R.id.textview_item_ad_cost;
      TextView textviewItemAdCost = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemAdCost == null) {
        break missingId;
      }

      id = R.id.textview_item_ad_description;
      TextView textviewItemAdDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemAdDescription == null) {
        break missingId;
      }

      id = R.id.textview_item_ad_name;
      TextView textviewItemAdName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemAdName == null) {
        break missingId;
      }

      id = R.id.view_item_bottom_line;
      View viewItemBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewItemBottomLine == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new ItemAdBinding((ConstraintLayout) rootView, avatarviewItemAdAvatar, imageArrow,
          imageDiability, textviewItemAdCoordinate, textviewItemAdCost, textviewItemAdDescription,
          textviewItemAdName, viewItemBottomLine);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name so the exception message identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
