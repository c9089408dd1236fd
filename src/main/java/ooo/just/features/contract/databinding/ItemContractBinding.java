/*
 * Wraps the item_contract card layout and gives typed, non-null references to its twenty child
 * views plus the CardView root. Callers get an instance from one of the two inflate overloads, or
 * from bind on a view that is already inflated, and both inflate paths end in bind. bind looks up
 * each child by resource ID in a fixed order. It then either builds the binding in one constructor
 * call or throws, naming the first ID it could not find. Every field is final, so a binding stays
 * tied to the view tree it was built from.
 */
package ooo.just.features.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.platform.ui.AvatarView;
import ooo.just.features.contract.R;

public final class ItemContractBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as CardView rather than
   * as a plain View.
   */
  @NonNull
  private final CardView rootView;

  /**
   * A ConstraintLayout Group applies visibility and elevation changes to all the views it
   * references at once. Which views it covers is not decided in this class.
   */
  @NonNull
  public final Group groupAllsmartcontractsUserInfo;

  @NonNull
  public final ImageView imageviewItemcontractArrowRight;

  @NonNull
  public final ImageView imageviewItemcontractClubImage;

  /**
   * Held as a plain View, not an ImageView, so only View methods can be used on it without a cast.
   */
  @NonNull
  public final View imageviewItemcontractClubImageBackground;

  @NonNull
  public final ImageView imageviewItemcontractStatusIcon;

  @NonNull
  public final AvatarView imageviewItemcontractUserAvatar;

  @NonNull
  public final ProgressBar progressbarItemcontractStatusDate;

  @NonNull
  public final TextView textviewItemcontractExpiredDate;

  @NonNull
  public final TextView textviewItemcontractExpiredLabel;

  @NonNull
  public final TextView textviewItemcontractInitiatedDate;

  @NonNull
  public final TextView textviewItemcontractInitiatedLabel;

  @NonNull
  public final TextView textviewItemcontractSignedDate;

  @NonNull
  public final TextView textviewItemcontractSignedLabel;

  @NonNull
  public final TextView textviewItemcontractStatusDate;

  @NonNull
  public final TextView textviewItemcontractStatusDateLong;

  @NonNull
  public final TextView textviewItemcontractUserAlias;

  @NonNull
  public final TextView textviewItemcontractUserName;

  @NonNull
  public final View viewItemcontractExpiredDateSeparator;

  @NonNull
  public final View viewItemcontractInitiatedDateSeparator;

  @NonNull
  public final View viewItemcontractSeparator;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null before this point. The constructor itself only stores the references.
   */
  private ItemContractBinding(@NonNull CardView rootView, @NonNull Group groupAllsmartcontractsUserInfo,
      @NonNull ImageView imageviewItemcontractArrowRight,
      @NonNull ImageView imageviewItemcontractClubImage,
      @NonNull View imageviewItemcontractClubImageBackground,
      @NonNull ImageView imageviewItemcontractStatusIcon,
      @NonNull AvatarView imageviewItemcontractUserAvatar,
      @NonNull ProgressBar progressbarItemcontractStatusDate,
      @NonNull TextView textviewItemcontractExpiredDate,
      @NonNull TextView textviewItemcontractExpiredLabel,
      @NonNull TextView textviewItemcontractInitiatedDate,
      @NonNull TextView textviewItemcontractInitiatedLabel,
      @NonNull TextView textviewItemcontractSignedDate,
      @NonNull TextView textviewItemcontractSignedLabel,
      @NonNull TextView textviewItemcontractStatusDate,
      @NonNull TextView textviewItemcontractStatusDateLong,
      @NonNull TextView textviewItemcontractUserAlias,
      @NonNull TextView textviewItemcontractUserName,
      @NonNull View viewItemcontractExpiredDateSeparator,
      @NonNull View viewItemcontractInitiatedDateSeparator,
      @NonNull View viewItemcontractSeparator) {
    this.rootView = rootView;
    this.groupAllsmartcontractsUserInfo = groupAllsmartcontractsUserInfo;
    this.imageviewItemcontractArrowRight = imageviewItemcontractArrowRight;
    this.imageviewItemcontractClubImage = imageviewItemcontractClubImage;
    this.imageviewItemcontractClubImageBackground = imageviewItemcontractClubImageBackground;
    this.imageviewItemcontractStatusIcon = imageviewItemcontractStatusIcon;
    this.imageviewItemcontractUserAvatar = imageviewItemcontractUserAvatar;
    this.progressbarItemcontractStatusDate = progressbarItemcontractStatusDate;
    this.textviewItemcontractExpiredDate = textviewItemcontractExpiredDate;
    this.textviewItemcontractExpiredLabel = textviewItemcontractExpiredLabel;
    this.textviewItemcontractInitiatedDate = textviewItemcontractInitiatedDate;
    this.textviewItemcontractInitiatedLabel = textviewItemcontractInitiatedLabel;
    this.textviewItemcontractSignedDate = textviewItemcontractSignedDate;
    this.textviewItemcontractSignedLabel = textviewItemcontractSignedLabel;
    this.textviewItemcontractStatusDate = textviewItemcontractStatusDate;
    this.textviewItemcontractStatusDateLong = textviewItemcontractStatusDateLong;
    this.textviewItemcontractUserAlias = textviewItemcontractUserAlias;
    this.textviewItemcontractUserName = textviewItemcontractUserName;
    this.viewItemcontractExpiredDateSeparator = viewItemcontractExpiredDateSeparator;
    this.viewItemcontractInitiatedDateSeparator = viewItemcontractInitiatedDateSeparator;
    this.viewItemcontractSeparator = viewItemcontractSeparator;
  }

  /**
   * Satisfies ViewBinding, and the CardView return type lets callers use card-specific methods
   * without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The root's layout_ attributes therefore get no
   * parent to build LayoutParams from, and the caller decides later where the view goes.
   */
  @NonNull
  public static ItemContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it
   * directly.
   */
  @NonNull
  public static ItemContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so LayoutInflater uses parent only to build matching layout params and
    // does not attach the view. Attaching is done explicitly below. This matters because passing
    // true would make inflate return the parent instead of the layout's own root, and bind needs
    // the layout's root.
    View root = inflater.inflate(R.layout.item_contract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads reach this line, so freshly inflated layouts get the same
    // missing-view check as views passed to bind directly.
    return bind(root);
  }

  /**
   * Each ID is searched for below rootView, among its descendants. rootView must be a CardView;
   * otherwise the cast in the final return throws ClassCastException, and that happens only after
   * all the lookups have succeeded.
   */
  @NonNull
  public static ItemContractBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one ends in the exception below.
    int id;
    // The labeled block works as a shared failure exit. Each break jumps past the return to the
    // error code, with id still holding the ID just looked up. For example, if the arrow image is
    // absent, id equals R.id.imageview_itemcontract_arrow_right when the break happens, and that
    // name ends up in the message.
    missingId: {
      // The lookup order decides which ID is reported when several are missing. The group is
      // checked first, so a layout missing both the group and the bottom separator reports only
      // the group.
      id = R.id.group_allsmartcontracts_user_info;
      Group groupAllsmartcontractsUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupAllsmartcontractsUserInfo == null) {
        break missingId;
      }

      id = R.id.imageview_itemcontract_arrow_right;
      ImageView imageviewItemcontractArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemcontractArrowRight == null) {
        break missingId;
      }

      id = R.id.imageview_itemcontract_club_image;
      ImageView imageviewItemcontractClubImage = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemcontractClubImage == null) {
        break missingId;
      }

      id = R.id.imageview_itemcontract_club_image_background;
      View imageviewItemcontractClubImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemcontractClubImageBackground == null) {
        break missingId;
      }

      id = R.id.imageview_itemcontract_status_icon;
      ImageView imageviewItemcontractStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemcontractStatusIcon == null) {
        break missingId;
      }

      id = R.id.imageview_itemcontract_user_avatar;
      AvatarView imageviewItemcontractUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemcontractUserAvatar == null) {
        break missingId;
      }

      id = R.id.progressbar_itemcontract_status_date;
      ProgressBar progressbarItemcontractStatusDate = ViewBindings.findChildViewById(rootView, id);
      if (progressbarItemcontractStatusDate == null) {
        break missingId;
      }

      id = R.id.textview_itemcontract_expired_date;
      TextView textviewItemcontractExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemcontractExpiredDate == null) {
        break missingId;
      }

      id = R.id.textview_itemcontract_expired_label;
      TextView textviewItemcontractExpiredLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemcontractExpiredLabel == null) {
        break missingId;
      }

      id = R.id.textview_itemcontract_initiated_date;
      TextView textviewItemcontractInitiatedDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemcontractInitiatedDate == null) {
        break missingId;
      }

      id = R.id.textview_itemcontract_initiated_label;
      TextView textviewItemcontractInitiatedLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemcontractInitiatedLabel == null) {
        break missingId;
      }

      id = R.id.textview_itemcontract_signed_date;
      TextView textviewItemcontractSignedDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemcontractSignedDate == null) {
        break missingId;
      }

      id = R.id.textview_itemcontract_signed_label;
      TextView textviewItemcontractSignedLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemcontractSignedLabel == null) {
        break missingId;
      }

      id = R.id.textview_itemcontract_status_date;
      TextView textviewItemcontractStatusDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemcontractStatusDate == null) {
        break missingId;
      }

      id = R.id.textview_itemcontract_status_date_long;
      TextView textviewItemcontractStatusDateLong = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemcontractStatusDateLong == null) {
        break missingId;
      }

      id = R.id.textview_itemcontract_user_alias;
      TextView textviewItemcontractUserAlias = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemcontractUserAlias == null) {
        break missingId;
      }

      id = R.id.textview_itemcontract_user_name;
      TextView textviewItemcontractUserName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemcontractUserName == null) {
        break missingId;
      }

      id = R.id.view_itemcontract_expired_date_separator;
      View viewItemcontractExpiredDateSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewItemcontractExpiredDateSeparator == null) {
        break missingId;
      }

      id = R.id.view_itemcontract_initiated_date_separator;
      View viewItemcontractInitiatedDateSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewItemcontractInitiatedDateSeparator == null) {
        break missingId;
      }

      id = R.id.view_itemcontract_separator;
      View viewItemcontractSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewItemcontractSeparator == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null, which is what lets every
      // constructor parameter be NonNull.
      return new ItemContractBinding((CardView) rootView, groupAllsmartcontractsUserInfo,
          imageviewItemcontractArrowRight, imageviewItemcontractClubImage,
          imageviewItemcontractClubImageBackground, imageviewItemcontractStatusIcon,
          imageviewItemcontractUserAvatar, progressbarItemcontractStatusDate,
          textviewItemcontractExpiredDate, textviewItemcontractExpiredLabel,
          textviewItemcontractInitiatedDate, textviewItemcontractInitiatedLabel,
          textviewItemcontractSignedDate, textviewItemcontractSignedLabel,
          textviewItemcontractStatusDate, textviewItemcontractStatusDateLong,
          textviewItemcontractUserAlias, textviewItemcontractUserName,
          viewItemcontractExpiredDateSeparator, viewItemcontractInitiatedDateSeparator,
          viewItemcontractSeparator);
    }
    // Converts the numeric ID into its full resource name, in the form package:type/entry, so the
    // message names the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the method's NonNull result contract. Callers
    // learn about a layout mismatch when they bind, not later when they use a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
