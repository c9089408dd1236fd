/*
 * Holds references to the views of the item_sport_club layout: a ConstraintLayout root with an
 * avatar, a disability icon, a divider and three text views. Both inflate methods end in bind, and
 * bind can also be called with a view inflated elsewhere. bind looks up all six children before
 * calling the private constructor, so an instance exists only when every one of them was found.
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

public final class ItemSportClubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarviewItemsearchclubAvatar;

  @NonNull
  public final ImageView imageViewItemsearchclubDisability;

  @NonNull
  public final View sportClubDivider;

  @NonNull
  public final TextView textviewItemsearchclubAddress;

  @NonNull
  public final TextView textviewItemsearchclubDiscipline;

  @NonNull
  public final TextView textviewItemsearchclubName;

  private ItemSportClubBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarviewItemsearchclubAvatar,
      @NonNull ImageView imageViewItemsearchclubDisability, @NonNull View sportClubDivider,
      @NonNull TextView textviewItemsearchclubAddress,
      @NonNull TextView textviewItemsearchclubDiscipline,
      @NonNull TextView textviewItemsearchclubName) {
    this.rootView = rootView;
    this.avatarviewItemsearchclubAvatar = avatarviewItemsearchclubAvatar;
    this.imageViewItemsearchclubDisability = imageViewItemsearchclubDisability;
    this.sportClubDivider = sportClubDivider;
    this.textviewItemsearchclubAddress = textviewItemsearchclubAddress;
    this.textviewItemsearchclubDiscipline = textviewItemsearchclubDiscipline;
    this.textviewItemsearchclubName = textviewItemsearchclubName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportClubBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is neither attached nor given a
    // parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here: parent only supplies layout params for the root, and
    // attaching happens through addView. If attachToParent is true and parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_sport_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportClubBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the first
    // missing child. Lookups stop there. If the avatar is found but the disability icon is not, id
    // ends as R.id.imageView_itemsearchclub_disability and the later views are never searched.
    missingId: {
      id = R.id.avatarview_itemsearchclub_avatar;
      AvatarView avatarviewItemsearchclubAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewItemsearchclubAvatar == null) {
        break missingId;
      }

      id = R.id.imageView_itemsearchclub_disability;
      ImageView imageViewItemsearchclubDisability = ViewBindings.findChildViewById(rootView, id);
      if (imageViewItemsearchclubDisability == null) {
        break missingId;
      }

      id = R.id.sport_club_divider;
      View sportClubDivider = ViewBindings.findChildViewById(rootView, id);
      if (sportClubDivider == null) {
        break missingId;
      }

      id = R.id.textview_itemsearchclub_address;
      TextView textviewItemsearchclubAddress = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemsearchclubAddress == null) {
        break missingId;
      }

      id = R.id.textview_itemsearchclub_discipline;
      TextView textviewItemsearchclubDiscipline = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemsearchclubDiscipline == null) {
        break missingId;
      }

      id = R.id.textview_itemsearchclub_name;
      TextView textviewItemsearchclubName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemsearchclubName == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemSportClubBinding((ConstraintLayout) rootView, avatarviewItemsearchclubAvatar,
          imageViewItemsearchclubDisability, sportClubDivider, textviewItemsearchclubAddress,
          textviewItemsearchclubDiscipline, textviewItemsearchclubName);
    }
    // A missing view is reported as a NullPointerException whose message carries the full resource
    // name of the ID, never as a null binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
