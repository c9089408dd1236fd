/*
 * Binds the fragment_contract layout to typed fields. inflate builds the view tree from the
 * layout, and bind looks up 34 required child views by id in a fixed order. The private
 * constructor then stores those views with the root ConstraintLayout. Every path ends in bind, so
 * a fragment gets either a complete binding or a NullPointerException naming the first absent id.
 * The fields are final and set once, and the class does no view configuration of its own.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.platform.ui.AvatarView;
import ooo.just.features.contract.R;

/**
 * Instances exist only through bind, which checks every view before calling the constructor, so
 * each public field is non-null for the binding's lifetime. The fields reference the live views,
 * so changes made through them show on screen.
 */
public final class FragmentContractBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field name follows the resource id bind uses to find it; for this one that is
   * R.id.cardview_contact_condition.
   */
  @NonNull
  public final CardView cardviewContactCondition;

  @NonNull
  public final CardView cardviewContactDate;

  @NonNull
  public final CardView cardviewContactManager;

  @NonNull
  public final CardView cardviewContactSides;

  /**
   * A ConstraintLayout Group draws no content of its own. Changing its visibility applies that
   * visibility to the views it references in the layout.
   */
  @NonNull
  public final Group groupContractLoading;

  /**
   * AvatarView comes from ooo.just.common.platform.ui. bind requires the view at this id, and at
   * the manager and user avatar ids, to be of that class.
   */
  @NonNull
  public final AvatarView imageviewContractClubAvatar;

  @NonNull
  public final ImageView imageviewContractManagerArrowRight;

  @NonNull
  public final AvatarView imageviewContractManagerAvatar;

  @NonNull
  public final ImageView imageviewContractStatusIcon;

  @NonNull
  public final AvatarView imageviewContractUserAvatar;

  /**
   * This progress bar and progressbarContractStatusDate come from different ids, and this class
   * does not link them.
   */
  @NonNull
  public final ProgressBar progressbarContract;

  @NonNull
  public final ProgressBar progressbarContractStatusDate;

  @NonNull
  public final TextView textviewContractClubName;

  @NonNull
  public final TextView textviewContractCondition;

  @NonNull
  public final TextView textviewContractConditionText;

  @NonNull
  public final TextView textviewContractConditionTitle;

  @NonNull
  public final TextView textviewContractDate;

  @NonNull
  public final TextView textviewContractExpiredDate;

  @NonNull
  public final TextView textviewContractExpiredLabel;

  @NonNull
  public final TextView textviewContractFullCondition;

  @NonNull
  public final TextView textviewContractInitiatedDate;

  @NonNull
  public final TextView textviewContractInitiatedLabel;

  @NonNull
  public final TextView textviewContractManager;

  @NonNull
  public final TextView textviewContractManagerName;

  @NonNull
  public final TextView textviewContractManagerPosition;

  @NonNull
  public final TextView textviewContractSides;

  @NonNull
  public final TextView textviewContractSignedDate;

  @NonNull
  public final TextView textviewContractSignedLabel;

  /**
   * Paired with textviewContractStatusDateLong; the two are distinct views under distinct ids, and
   * bind requires both.
   */
  @NonNull
  public final TextView textviewContractStatusDate;

  @NonNull
  public final TextView textviewContractStatusDateLong;

  @NonNull
  public final TextView textviewContractUserName;

  @NonNull
  public final TextView textviewSimpletextformitemLabel;

  @NonNull
  public final Toolbar toolbarContract;

  /**
   * Typed as plain View, so bind accepts any view class at this id.
   */
  @NonNull
  public final View viewContractSemitransparent;

  /**
   * Takes the root and the 34 children in the same order bind finds them. Because it is private, a
   * binding can only be built from views that bind has checked.
   */
  private FragmentContractBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardviewContactCondition, @NonNull CardView cardviewContactDate,
      @NonNull CardView cardviewContactManager, @NonNull CardView cardviewContactSides,
      @NonNull Group groupContractLoading, @NonNull AvatarView imageviewContractClubAvatar,
      @NonNull ImageView imageviewContractManagerArrowRight,
      @NonNull AvatarView imageviewContractManagerAvatar,
      @NonNull ImageView imageviewContractStatusIcon,
      @NonNull AvatarView imageviewContractUserAvatar, @NonNull ProgressBar progressbarContract,
      @NonNull ProgressBar progressbarContractStatusDate,
      @NonNull TextView textviewContractClubName, @NonNull TextView textviewContractCondition,
      @NonNull TextView textviewContractConditionText,
      @NonNull TextView textviewContractConditionTitle, @NonNull TextView textviewContractDate,
      @NonNull TextView textviewContractExpiredDate,
      @NonNull TextView textviewContractExpiredLabel,
      @NonNull TextView textviewContractFullCondition,
      @NonNull TextView textviewContractInitiatedDate,
      @NonNull TextView textviewContractInitiatedLabel, @NonNull TextView textviewContractManager,
      @NonNull TextView textviewContractManagerName,
      @NonNull TextView textviewContractManagerPosition, @NonNull TextView textviewContractSides,
      @NonNull TextView textviewContractSignedDate, @NonNull TextView textviewContractSignedLabel,
      @NonNull TextView textviewContractStatusDate,
      @NonNull TextView textviewContractStatusDateLong,
      @NonNull TextView textviewContractUserName,
      @NonNull TextView textviewSimpletextformitemLabel, @NonNull Toolbar toolbarContract,
      @NonNull View viewContractSemitransparent) {
    // Assignments only; no view is queried or modified here.
    this.rootView = rootView;
    this.cardviewContactCondition = cardviewContactCondition;
    this.cardviewContactDate = cardviewContactDate;
    this.cardviewContactManager = cardviewContactManager;
    this.cardviewContactSides = cardviewContactSides;
    this.groupContractLoading = groupContractLoading;
    this.imageviewContractClubAvatar = imageviewContractClubAvatar;
    this.imageviewContractManagerArrowRight = imageviewContractManagerArrowRight;
    this.imageviewContractManagerAvatar = imageviewContractManagerAvatar;
    this.imageviewContractStatusIcon = imageviewContractStatusIcon;
    this.imageviewContractUserAvatar = imageviewContractUserAvatar;
    this.progressbarContract = progressbarContract;
    this.progressbarContractStatusDate = progressbarContractStatusDate;
    this.textviewContractClubName = textviewContractClubName;
    this.textviewContractCondition = textviewContractCondition;
    this.textviewContractConditionText = textviewContractConditionText;
    this.textviewContractConditionTitle = textviewContractConditionTitle;
    this.textviewContractDate = textviewContractDate;
    this.textviewContractExpiredDate = textviewContractExpiredDate;
    this.textviewContractExpiredLabel = textviewContractExpiredLabel;
    this.textviewContractFullCondition = textviewContractFullCondition;
    this.textviewContractInitiatedDate = textviewContractInitiatedDate;
    this.textviewContractInitiatedLabel = textviewContractInitiatedLabel;
    this.textviewContractManager = textviewContractManager;
    this.textviewContractManagerName = textviewContractManagerName;
    this.textviewContractManagerPosition = textviewContractManagerPosition;
    this.textviewContractSides = textviewContractSides;
    this.textviewContractSignedDate = textviewContractSignedDate;
    this.textviewContractSignedLabel = textviewContractSignedLabel;
    this.textviewContractStatusDate = textviewContractStatusDate;
    this.textviewContractStatusDateLong = textviewContractStatusDateLong;
    this.textviewContractUserName = textviewContractUserName;
    this.textviewSimpletextformitemLabel = textviewSimpletextformitemLabel;
    this.toolbarContract = toolbarContract;
    this.viewContractSemitransparent = viewContractSemitransparent;
  }

  /**
   * Returns the root narrowed to ConstraintLayout, which the cast in bind guarantees.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given layout params from a container.
   */
  @NonNull
  public static FragmentContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only to build layout params, while attach stays false. The root is
   * then added by hand when attachToParent is true, which needs a non-null parent or addView
   * throws. In both cases the new tree is passed to bind.
   */
  @NonNull
  public static FragmentContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all 34 ids with matching classes and whose root is a
   * ConstraintLayout, not only trees made by inflate.
   */
  @NonNull
  public static FragmentContractBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the exception below.
    int id;
    // Each failed lookup breaks to the throw below the block. Only the return at the block's end
    // skips that throw, so reaching the throw always means some lookup came back null.
    missingId: {
      // Lookups run in field order, so when several views are missing, only the first in this
      // sequence is reported.
      id = R.id.cardview_contact_condition;
      // findChildViewById is generic, and its result is cast to the declared type on assignment. A
      // view of the wrong class at this id therefore throws ClassCastException here instead of
      // being reported as missing.
      CardView cardviewContactCondition = ViewBindings.findChildViewById(rootView, id);
      if (cardviewContactCondition == null) {
        break missingId;
      }

      // Cards are looked up as CardView, so the layout must hold that class or a subclass at each
      // card id.
      id = R.id.cardview_contact_date;
      CardView cardviewContactDate = ViewBindings.findChildViewById(rootView, id);
      if (cardviewContactDate == null) {
        break missingId;
      }

      id = R.id.cardview_contact_manager;
      CardView cardviewContactManager = ViewBindings.findChildViewById(rootView, id);
      if (cardviewContactManager == null) {
        break missingId;
      }

      id = R.id.cardview_contact_sides;
      CardView cardviewContactSides = ViewBindings.findChildViewById(rootView, id);
      if (cardviewContactSides == null) {
        break missingId;
      }

      // A Group is itself a view in the tree, so it is found by id like any widget.
      id = R.id.group_contract_loading;
      Group groupContractLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupContractLoading == null) {
        break missingId;
      }

      // The view at this id must be an AvatarView or a subclass; a plain ImageView here would fail
      // the cast.
      id = R.id.imageview_contract_club_avatar;
      AvatarView imageviewContractClubAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageviewContractClubAvatar == null) {
        break missingId;
      }

      // Declared as ImageView, so any ImageView subclass at this id passes.
      id = R.id.imageview_contract_manager_arrow_right;
      ImageView imageviewContractManagerArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imageviewContractManagerArrowRight == null) {
        break missingId;
      }

      id = R.id.imageview_contract_manager_avatar;
      AvatarView imageviewContractManagerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageviewContractManagerAvatar == null) {
        break missingId;
      }

      id = R.id.imageview_contract_status_icon;
      ImageView imageviewContractStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewContractStatusIcon == null) {
        break missingId;
      }

      id = R.id.imageview_contract_user_avatar;
      AvatarView imageviewContractUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageviewContractUserAvatar == null) {
        break missingId;
      }

      // ProgressBar also accepts its subclasses, such as SeekBar.
      id = R.id.progressbar_contract;
      ProgressBar progressbarContract = ViewBindings.findChildViewById(rootView, id);
      if (progressbarContract == null) {
        break missingId;
      }

      id = R.id.progressbar_contract_status_date;
      ProgressBar progressbarContractStatusDate = ViewBindings.findChildViewById(rootView, id);
      if (progressbarContractStatusDate == null) {
        break missingId;
      }

      // Every lookup from here through the simpletextformitem label is typed TextView, so
      // subclasses such as EditText or Button also pass.
      id = R.id.textview_contract_club_name;
      TextView textviewContractClubName = ViewBindings.findChildViewById(rootView, id);
      if (textviewContractClubName == null) {
        break missingId;
      }

      id = R.id.textview_contract_condition;
      TextView textviewContractCondition = ViewBindings.findChildViewById(rootView, id);
      if (textviewContractCondition == null) {
        break missingId;
      }

      id = R.id.textview_contract_condition_text;
      TextView textviewContractConditionText = ViewBindings.findChildViewById(rootView, id);
      if (textviewContractConditionText == null) {
        break missingId;
      }

      id = R.id.textview_contract_condition_title;
      TextView textviewContractConditionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewContractConditionTitle == null) {
        break missingId;
      }

      id = R.id.textview_contract_date;
      TextView textviewContractDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewContractDate == null) {
        break missingId;
      }

      id = R.id.textview_contract_expired_date;
      TextView textviewContractExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewContractExpiredDate == null) {
        break missingId;
      }

      id = R.id.textview_contract_expired_label;
      TextView textviewContractExpiredLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewContractExpiredLabel == null) {
        break missingId;
      }

      id = R.id.textview_contract_full_condition;
      TextView textviewContractFullCondition = ViewBindings.findChildViewById(rootView, id);
      if (textviewContractFullCondition == null) {
        break missingId;
      }

      id = R.id.textview_contract_initiated_date;
      TextView textviewContractInitiatedDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewContractInitiatedDate == null) {
        break missingId;
      }

      id = R.id.textview_contract_initiated_label;
      TextView textviewContractInitiatedLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewContractInitiatedLabel == null) {
        break missingId;
      }

      id = R.id.textview_contract_manager;
      TextView textviewContractManager = ViewBindings.findChildViewById(rootView, id);
      if (textviewContractManager == null) {
        break missingId;
      }

      id = R.id.textview_contract_manager_name;
      TextView textviewContractManagerName = ViewBindings.findChildViewById(rootView, id);
      if (textviewContractManagerName == null) {
        break missingId;
      }

      id = R.id.textview_contract_manager_position;
      TextView textviewContractManagerPosition = ViewBindings.findChildViewById(rootView, id);
      if (textviewContractManagerPosition == null) {
        break missingId;
      }

      id = R.id.textview_contract_sides;
      TextView textviewContractSides = ViewBindings.findChildViewById(rootView, id);
      if (textviewContractSides == null) {
        break missingId;
      }

      id = R.id.textview_contract_signed_date;
      TextView textviewContractSignedDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewContractSignedDate == null) {
        break missingId;
      }

      id = R.id.textview_contract_signed_label;
      TextView textviewContractSignedLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewContractSignedLabel == null) {
        break missingId;
      }

      id = R.id.textview_contract_status_date;
      TextView textviewContractStatusDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewContractStatusDate == null) {
        break missingId;
      }

      id = R.id.textview_contract_status_date_long;
      TextView textviewContractStatusDateLong = ViewBindings.findChildViewById(rootView, id);
      if (textviewContractStatusDateLong == null) {
        break missingId;
      }

      id = R.id.textview_contract_user_name;
      TextView textviewContractUserName = ViewBindings.findChildViewById(rootView, id);
      if (textviewContractUserName == null) {
        break missingId;
      }

      // Required like every other id here; a layout without this label fails the whole bind.
      id = R.id.textview_simpletextformitem_label;
      TextView textviewSimpletextformitemLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewSimpletextformitemLabel == null) {
        break missingId;
      }

      // The androidx appcompat Toolbar class is required here; a platform android.widget.Toolbar
      // at this id would fail the cast.
      id = R.id.toolbar_contract;
      Toolbar toolbarContract = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContract == null) {
        break missingId;
      }

      // Last lookup; if it succeeds, all 34 views were found.
      id = R.id.view_contract_semitransparent;
      View viewContractSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewContractSemitransparent == null) {
        break missingId;
      }

      // The root is cast only after every child is found. So a root that is not a ConstraintLayout
      // throws ClassCastException, not the missing-view exception.
      return new FragmentContractBinding((ConstraintLayout) rootView, cardviewContactCondition,
          cardviewContactDate, cardviewContactManager, cardviewContactSides, groupContractLoading,
          imageviewContractClubAvatar, imageviewContractManagerArrowRight,
          imageviewContractManagerAvatar, imageviewContractStatusIcon, imageviewContractUserAvatar,
          progressbarContract, progressbarContractStatusDate, textviewContractClubName,
          textviewContractCondition, textviewContractConditionText, textviewContractConditionTitle,
          textviewContractDate, textviewContractExpiredDate, textviewContractExpiredLabel,
          textviewContractFullCondition, textviewContractInitiatedDate,
          textviewContractInitiatedLabel, textviewContractManager, textviewContractManagerName,
          textviewContractManagerPosition, textviewContractSides, textviewContractSignedDate,
          textviewContractSignedLabel, textviewContractStatusDate, textviewContractStatusDateLong,
          textviewContractUserName, textviewSimpletextformitemLabel, toolbarContract,
          viewContractSemitransparent);
    }
    // getResourceName gives the full package:type/name form of the failed id. For example, if
    // toolbar_contract is the first absent id, the message ends with id/toolbar_contract.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
