/*
 * Binds the item_sportsman layout's seven child views to typed fields under a ConstraintLayout
 * root: an avatar, two images, three text views and a divider. inflate loads the layout and passes
 * its root to bind. bind finds each view by id in a fixed order and either builds the binding
 * through the private constructor or throws, naming the first missing id. As a result, every
 * instance holds views from a single inflated tree.
 */
package ooo.just.features.sportsmen.databinding;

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

import ooo.just.common.platform.ui.AvatarView;
import ooo.just.features.sportsmen.R;

public final class ItemSportsmanBinding implements ViewBinding {
  /**
   * Set only by bind, from its argument cast to ConstraintLayout; getRoot returns it as is.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and assigned once in the constructor; none can be null because
   * bind stops at the first null lookup.
   */
  @NonNull
  public final AvatarView avatarviewItemsportsmanAvatar;

  @NonNull
  public final ImageView imageviewItemsportsmanMoreOptions;

  @NonNull
  public final ImageView imageviewItemsportsmanVerification;

  @NonNull
  public final TextView textviewItemsportsmanName;

  @NonNull
  public final TextView textviewItemsportsmanRole;

  @NonNull
  public final TextView textviewItemsportsmanYears;

  @NonNull
  public final View viewItemsportsmanDivider;

  private ItemSportsmanBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarviewItemsportsmanAvatar,
      @NonNull ImageView imageviewItemsportsmanMoreOptions,
      @NonNull ImageView imageviewItemsportsmanVerification,
      @NonNull TextView textviewItemsportsmanName, @NonNull TextView textviewItemsportsmanRole,
      @NonNull TextView textviewItemsportsmanYears, @NonNull View viewItemsportsmanDivider) {
    this.rootView = rootView;
    this.avatarviewItemsportsmanAvatar = avatarviewItemsportsmanAvatar;
    this.imageviewItemsportsmanMoreOptions = imageviewItemsportsmanMoreOptions;
    this.imageviewItemsportsmanVerification = imageviewItemsportsmanVerification;
    this.textviewItemsportsmanName = textviewItemsportsmanName;
    this.textviewItemsportsmanRole = textviewItemsportsmanRole;
    this.textviewItemsportsmanYears = textviewItemsportsmanYears;
    this.viewItemsportsmanDivider = viewItemsportsmanDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportsmanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportsmanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the item's own root rather than the parent,
    // which bind requires; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_sportsman, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportsmanBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups run avatar, more-options, verification, name, role, years, divider; if the
    // verification image is missing, the name, role, years and divider lookups are skipped and the
    // message names imageview_itemsportsman_verification.
    missingId: {
      id = R.id.avatarview_itemsportsman_avatar;
      AvatarView avatarviewItemsportsmanAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewItemsportsmanAvatar == null) {
        break missingId;
      }

      id = R.id.imageview_itemsportsman_more_options;
      ImageView imageviewItemsportsmanMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemsportsmanMoreOptions == null) {
        break missingId;
      }

      id = R.id.imageview_itemsportsman_verification;
      ImageView imageviewItemsportsmanVerification = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemsportsmanVerification == null) {
        break missingId;
      }

      id = R.id.textview_itemsportsman_name;
      TextView textviewItemsportsmanName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemsportsmanName == null) {
        break missingId;
      }

      id = R.id.textview_itemsportsman_role;
      TextView textviewItemsportsmanRole = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemsportsmanRole == null) {
        break missingId;
      }

      id = R.id.textview_itemsportsman_years;
      TextView textviewItemsportsmanYears = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemsportsmanYears == null) {
        break missingId;
      }

      id = R.id.view_itemsportsman_divider;
      View viewItemsportsmanDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewItemsportsmanDivider == null) {
        break missingId;
      }

      // Reached only after all seven lookups are non-null; rootView must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new ItemSportsmanBinding((ConstraintLayout) rootView, avatarviewItemsportsmanAvatar,
          imageviewItemsportsmanMoreOptions, imageviewItemsportsmanVerification,
          textviewItemsportsmanName, textviewItemsportsmanRole, textviewItemsportsmanYears,
          viewItemsportsmanDivider);
    }
    // The id still holds the failed lookup, so the message reads like "Missing required view with
    // ID: ooo.just.features.sportsmen:id/view_itemsportsman_divider".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
