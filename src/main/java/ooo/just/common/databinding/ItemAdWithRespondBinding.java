/*
 * Inflates the item_ad_with_respond layout and binds its ConstraintLayout root to seven children:
 * an avatar, a bottom button, an arrow image and four text views. Each inflate overload ends in
 * bind. bind checks the children one by one in a fixed order and returns a complete binding or
 * throws with the name of the first missing id. Unlike the plain ad row, this layout has a button
 * and no bottom line view.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;
import ooo.just.common.platform.ui.AvatarView;

public final class ItemAdWithRespondBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarviewItemAdAvatar;

  /**
   * Bound from button_item_ad_bottom; the lookup result is assigned straight to a Button, so a
   * view of an unrelated class under that id fails at that assignment.
   */
  @NonNull
  public final Button buttonItemAdBottom;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final TextView textviewItemAdCoordinate;

  @NonNull
  public final TextView textviewItemAdCost;

  @NonNull
  public final TextView textviewItemAdDescription;

  @NonNull
  public final TextView textviewItemAdName;

  private ItemAdWithRespondBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarviewItemAdAvatar, @NonNull Button buttonItemAdBottom,
      @NonNull ImageView imageArrow, @NonNull TextView textviewItemAdCoordinate,
      @NonNull TextView textviewItemAdCost, @NonNull TextView textviewItemAdDescription,
      @NonNull TextView textviewItemAdName) {
    this.rootView = rootView;
    this.avatarviewItemAdAvatar = avatarviewItemAdAvatar;
    this.buttonItemAdBottom = buttonItemAdBottom;
    this.imageArrow = imageArrow;
    this.textviewItemAdCoordinate = textviewItemAdCoordinate;
    this.textviewItemAdCost = textviewItemAdCost;
    this.textviewItemAdDescription = textviewItemAdDescription;
    this.textviewItemAdName = textviewItemAdName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdWithRespondBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached root; layout params from the layout's root element are not applied
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdWithRespondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching but with the parent still gives the root params sized for that
    // parent; when attachToParent is true the explicit addView requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_ad_with_respond, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdWithRespondBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup is preceded by setting id, so breaking out leaves id on the failing view. For
    // example, a layout without button_item_ad_bottom passes the avatar check and then breaks with
    // id equal to R.id.button_item_ad_bottom.
    missingId: {
      id = R.id.avatarview_item_ad_avatar;
      AvatarView avatarviewItemAdAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewItemAdAvatar == null) {
        break missingId;
      }

      id = R.id.button_item_ad_bottom;
      Button buttonItemAdBottom = ViewBindings.findChildViewById(rootView, id);
      if (buttonItemAdBottom == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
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

      // Reached only after all seven lookups succeed; the cast still throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ItemAdWithRespondBinding((ConstraintLayout) rootView, avatarviewItemAdAvatar,
          buttonItemAdBottom, imageArrow, textviewItemAdCoordinate, textviewItemAdCost,
          textviewItemAdDescription, textviewItemAdName);
    }
    // Only the break path gets here; the id is turned into its resource name to build the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
