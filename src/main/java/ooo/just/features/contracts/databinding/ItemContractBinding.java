/*
 * Gives one-step access to the nineteen child views of a single contract card layout whose root is
 * a CardView. An instance comes from inflating the item layout through either inflate overload, or
 * from passing an existing tree to bind; both inflate paths finish in bind. bind resolves the
 * views one id at a time in a fixed order. At the first id it cannot find, it stops and throws an
 * exception naming that id's resource entry. The object then holds only final references, so
 * reading a field costs no further tree search.
 */
package ooo.just.features.contracts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.platform.ui.AvatarView;
import ooo.just.features.contracts.R;

/**
 * Built only through bind, so every public field points at a view found in the tree; the fields
 * are final and stay tied to that one tree.
 */
public final class ItemContractBinding implements ViewBinding {
  /**
   * Private, and read through getRoot, which returns it typed as CardView instead of the plain
   * View declared by ViewBinding.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageviewItemcontractArrowRight;

  @NonNull
  public final ImageView imageviewItemcontractClubImage;

  /**
   * Declared as a plain View although its name reads like an image view, so callers get only View
   * methods unless they cast.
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
   * Called only from bind, after each of the nineteen arguments has been checked against null; it
   * copies references and does no other work.
   */
  private ItemContractBinding(@NonNull CardView rootView,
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
      @NonNull TextView textviewItemcontractUserAlias, @NonNull TextView textviewItemcontractUserName,
      @NonNull View viewItemcontractExpiredDateSeparator,
      @NonNull View viewItemcontractInitiatedDateSeparator,
      @NonNull View viewItemcontractSeparator) {
    this.rootView = rootView;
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

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater creates no LayoutParams for the root, so the card's layout_
   * attributes have no effect until it is added to a container.
   */
  @NonNull
  public static ItemContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the body calls addView on it.
   */
  @NonNull
  public static ItemContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams. attachToRoot stays false so the
    // call returns the inflated CardView rather than parent, since that root is what bind must
    // receive.
    View root = inflater.inflate(R.layout.item_contract, parent, false);
    // Adding the view afterwards attaches it just as the inflater would, while the returned value
    // remains the card itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a CardView and contain all nineteen ids beneath it; otherwise the cast
   * in the final return throws ClassCastException.
   */
  @NonNull
  public static ItemContractBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Each step stores the id first and then looks it up. A null result jumps past the return to
      // the code after the labeled block, with id still naming the failed view. If two views are
      // missing, for example the arrow and the user name, only the arrow is reported, because it
      // is searched first.
      id = R.id.imageview_itemcontract_arrow_right;
      // findChildViewById is generic, so its result is cast to the declared local type on
      // assignment. A view of another class under this id throws ClassCastException here instead
      // of yielding null.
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

      // Reached only after all nineteen lookups succeed, so the constructor never receives null.
      return new ItemContractBinding((CardView) rootView, imageviewItemcontractArrowRight,
          imageviewItemcontractClubImage, imageviewItemcontractClubImageBackground,
          imageviewItemcontractStatusIcon, imageviewItemcontractUserAvatar,
          progressbarItemcontractStatusDate, textviewItemcontractExpiredDate,
          textviewItemcontractExpiredLabel, textviewItemcontractInitiatedDate,
          textviewItemcontractInitiatedLabel, textviewItemcontractSignedDate,
          textviewItemcontractSignedLabel, textviewItemcontractStatusDate,
          textviewItemcontractStatusDateLong, textviewItemcontractUserAlias,
          textviewItemcontractUserName, viewItemcontractExpiredDateSeparator,
          viewItemcontractInitiatedDateSeparator, viewItemcontractSeparator);
    }
    // getResourceName returns the id's full package:type/entry name, so the message shows the
    // layout id by name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout edit that removes or renames one of these ids is thus traced straight to the first
    // view bind could not find, at bind time rather than at later field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
