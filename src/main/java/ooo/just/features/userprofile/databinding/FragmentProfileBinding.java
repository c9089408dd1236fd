/*
 * Gives typed, non-null references to the views of the fragment_profile layout, so callers never
 * repeat id lookups or casts. Every instance is built through bind: both inflate methods inflate
 * R.layout.fragment_profile and then pass its root to bind, and bind can also be called on a tree
 * that already exists. bind searches under the root for each required id in a fixed order. Only
 * when every view is found does it call the private constructor, which stores them in public final
 * fields. The first id not found ends the process with a NullPointerException that names that id,
 * and the root itself must be a FrameLayout, which is exposed both through getRoot and as
 * layoutProfileRoot.
 */
package ooo.just.features.userprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.platform.ui.FieldView;
import ooo.just.features.userprofile.R;

/**
 * Meets the ViewBinding contract through getRoot. Instances do not change: every field is final
 * and is assigned once in the constructor, so a binding always points at the views of the tree it
 * was built from. If the layout changes, build a new binding with bind.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Root of the bound tree and the same object as layoutProfileRoot. It is private, so callers
   * reach it through getRoot, which narrows ViewBinding's View return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as AppCompatCheckedTextView, not Button, so only that class's API is available on it.
   * The assignment in bind casts the found view to this type, so a different widget under
   * button_profile_contact fails with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final AppCompatCheckedTextView buttonProfileContact;

  @NonNull
  public final Button buttonUserProfileTournamentsCreate;

  @NonNull
  public final ConstraintLayout constraintlayoutProfileSocialNetworks;

  /**
   * The container fields are ConstraintLayouts that bind treats as required like every other
   * entry. A container that some screen state hides must still exist in the layout, or bind throws
   * for its id.
   */
  @NonNull
  public final ConstraintLayout containerContact;

  @NonNull
  public final ConstraintLayout containerProfileBasicInfo;

  @NonNull
  public final ConstraintLayout containerProfileClubs;

  @NonNull
  public final ConstraintLayout containerProfilePersonalInfo;

  @NonNull
  public final ConstraintLayout containerProfileVideoPresentation;

  @NonNull
  public final ConstraintLayout containerUserProfileTournaments;

  /**
   * The eight FieldView fields use the ooo.just.common.platform.ui.FieldView type. The cast in
   * bind requires the view under each of these ids to be that class or a subclass of it.
   */
  @NonNull
  public final FieldView fieldviewProfileAddress;

  @NonNull
  public final FieldView fieldviewProfileAlias;

  @NonNull
  public final FieldView fieldviewProfileBio;

  @NonNull
  public final FieldView fieldviewProfileBirthdate;

  @NonNull
  public final FieldView fieldviewProfileDisability;

  @NonNull
  public final FieldView fieldviewProfileEmail;

  @NonNull
  public final FieldView fieldviewProfileGender;

  @NonNull
  public final FieldView fieldviewProfilePhone;

  /**
   * A ConstraintLayout Group is a helper view that references other views by id, and its
   * visibility applies to the views it references. Here it is looked up and required exactly like
   * an ordinary view.
   */
  @NonNull
  public final Group groupProfileBioField;

  /**
   * The six Guideline fields are ConstraintLayout helpers. Holding them lets code move a guide at
   * run time, for example with setGuidelineBegin, instead of only reading the layout's fixed
   * positions.
   */
  @NonNull
  public final Guideline guidelineProfileBasicInfoEnd;

  @NonNull
  public final Guideline guidelineProfileBasicInfoStart;

  @NonNull
  public final Guideline guidelineProfileEnd;

  @NonNull
  public final Guideline guidelineProfileSocialEnd;

  @NonNull
  public final Guideline guidelineProfileSocialStart;

  @NonNull
  public final Guideline guidelineProfileStart;

  /**
   * Ten ImageButton fields, one per social network id, come in alphabetical order of their names.
   * Fields, constructor parameters and lookups in bind all follow that same ordering.
   */
  @NonNull
  public final ImageButton imagebuttonProfileBattlenet;

  @NonNull
  public final ImageButton imagebuttonProfileDiscord;

  @NonNull
  public final ImageButton imagebuttonProfileFacebook;

  @NonNull
  public final ImageButton imagebuttonProfileInstagram;

  @NonNull
  public final ImageButton imagebuttonProfileSkype;

  @NonNull
  public final ImageButton imagebuttonProfileTiktok;

  @NonNull
  public final ImageButton imagebuttonProfileTwitch;

  @NonNull
  public final ImageButton imagebuttonProfileTwitter;

  @NonNull
  public final ImageButton imagebuttonProfileVk;

  @NonNull
  public final ImageButton imagebuttonProfileYoutube;

  /**
   * Seven image views. Only imageviewProfileBioChevron is declared as AppCompatImageView, so only
   * its layout entry must be that class or a subclass; the others accept any ImageView.
   */
  @NonNull
  public final ImageView imageviewProfileAvatar;

  @NonNull
  public final ImageView imageviewProfileAvatarIcon;

  @NonNull
  public final AppCompatImageView imageviewProfileBioChevron;

  @NonNull
  public final ImageView imageviewProfileCover;

  @NonNull
  public final ImageView imageviewProfileCoverIcon;

  @NonNull
  public final ImageView imageviewProfileSocialNetworks;

  @NonNull
  public final ImageView imageviewProfileVerificationIcon;

  /**
   * The same object as rootView. bind assigns it by casting the root instead of searching for it,
   * because the search used for the other fields does not look at the root itself.
   */
  @NonNull
  public final FrameLayout layoutProfileRoot;

  @NonNull
  public final LinearLayout linearlayoutProfileSocialNetworks;

  /**
   * Three RecyclerViews. The binding only holds them and sets no adapter, so code using the
   * binding must supply one before they show items.
   */
  @NonNull
  public final RecyclerView recyclerviewProfileClubs;

  @NonNull
  public final RecyclerView recyclerviewUserProfileTournaments;

  @NonNull
  public final RecyclerView recyclerviewVideoPresentation;

  /**
   * A NestedScrollView found under the root; it is not the root, which is the FrameLayout.
   */
  @NonNull
  public final NestedScrollView scrollviewProfile;

  /**
   * Thirteen TextView fields follow. Nothing here sets their text, so each shows what the layout
   * gives it until other code changes it.
   */
  @NonNull
  public final TextView textviewContactInfo;

  @NonNull
  public final TextView textviewProfileAdd;

  @NonNull
  public final TextView textviewProfileAddEditVideoPresentationLink;

  @NonNull
  public final TextView textviewProfileAdditionalSocialNetworks;

  @NonNull
  public final TextView textviewProfileBasicInfo;

  @NonNull
  public final TextView textviewProfileClubs;

  @NonNull
  public final TextView textviewProfileClubsSeeAll;

  @NonNull
  public final TextView textviewProfileName;

  @NonNull
  public final TextView textviewProfileShortDescription;

  @NonNull
  public final TextView textviewUserProfileSeeAllTournaments;

  @NonNull
  public final TextView textviewUserProfileTournaments;

  @NonNull
  public final TextView textviewUserProfileTournamentsDescription;

  @NonNull
  public final TextView textviewVideoPresentationCount;

  /**
   * Typed as plain View, so any widget under view_bottom_stub passes the cast, and only View
   * methods are reachable through this field.
   */
  @NonNull
  public final View viewBottomStub;

  /**
   * Typed as TableLayout although its name starts with view, so the layout entry under
   * view_profile_name_container must be a TableLayout or subclass.
   */
  @NonNull
  public final TableLayout viewProfileNameContainer;

  /**
   * Both this field and the next are plain Views like viewBottomStub: any widget satisfies them,
   * but the ids must still exist.
   */
  @NonNull
  public final View viewTournamentsDividerRecycler;

  @NonNull
  public final View viewUserProfileTournamentsToWorkFine;

  private FragmentProfileBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatCheckedTextView buttonProfileContact,
      @NonNull Button buttonUserProfileTournamentsCreate,
      @NonNull ConstraintLayout constraintlayoutProfileSocialNetworks,
      @NonNull ConstraintLayout containerContact, @NonNull ConstraintLayout containerProfileBasicInfo,
      @NonNull ConstraintLayout containerProfileClubs,
      @NonNull ConstraintLayout containerProfilePersonalInfo,
      @NonNull ConstraintLayout containerProfileVideoPresentation,
      @NonNull ConstraintLayout containerUserProfileTournaments,
      @NonNull FieldView fieldviewProfileAddress, @NonNull FieldView fieldviewProfileAlias,
      @NonNull FieldView fieldviewProfileBio, @NonNull FieldView fieldviewProfileBirthdate,
      @NonNull FieldView fieldviewProfileDisability, @NonNull FieldView fieldviewProfileEmail,
      @NonNull FieldView fieldviewProfileGender, @NonNull FieldView fieldviewProfilePhone,
      @NonNull Group groupProfileBioField, @NonNull Guideline guidelineProfileBasicInfoEnd,
      @NonNull Guideline guidelineProfileBasicInfoStart, @NonNull Guideline guidelineProfileEnd,
      @NonNull Guideline guidelineProfileSocialEnd, @NonNull Guideline guidelineProfileSocialStart,
      @NonNull Guideline guidelineProfileStart, @NonNull ImageButton imagebuttonProfileBattlenet,
      @NonNull ImageButton imagebuttonProfileDiscord,
      @NonNull ImageButton imagebuttonProfileFacebook,
      @NonNull ImageButton imagebuttonProfileInstagram,
      @NonNull ImageButton imagebuttonProfileSkype, @NonNull ImageButton imagebuttonProfileTiktok,
      @NonNull ImageButton imagebuttonProfileTwitch, @NonNull ImageButton imagebuttonProfileTwitter,
      @NonNull ImageButton imagebuttonProfileVk, @NonNull ImageButton imagebuttonProfileYoutube,
      @NonNull ImageView imageviewProfileAvatar, @NonNull ImageView imageviewProfileAvatarIcon,
      @NonNull AppCompatImageView imageviewProfileBioChevron,
      @NonNull ImageView imageviewProfileCover, @NonNull ImageView imageviewProfileCoverIcon,
      @NonNull ImageView imageviewProfileSocialNetworks,
      @NonNull ImageView imageviewProfileVerificationIcon, @NonNull FrameLayout layoutProfileRoot,
      @NonNull LinearLayout linearlayoutProfileSocialNetworks,
      @NonNull RecyclerView recyclerviewProfileClubs,
      @NonNull RecyclerView recyclerviewUserProfileTournaments,
      @NonNull RecyclerView recyclerviewVideoPresentation,
      @NonNull NestedScrollView scrollviewProfile, @NonNull TextView textviewContactInfo,
      @NonNull TextView textviewProfileAdd,
      @NonNull TextView textviewProfileAddEditVideoPresentationLink,
      @NonNull TextView textviewProfileAdditionalSocialNetworks,
      @NonNull TextView textviewProfileBasicInfo, @NonNull TextView textviewProfileClubs,
      @NonNull TextView textviewProfileClubsSeeAll, @NonNull TextView textviewProfileName,
      @NonNull TextView textviewProfileShortDescription,
      @NonNull TextView textviewUserProfileSeeAllTournaments,
      @NonNull TextView textviewUserProfileTournaments,
      @NonNull TextView textviewUserProfileTournamentsDescription,
      @NonNull TextView textviewVideoPresentationCount, @NonNull View viewBottomStub,
      @NonNull TableLayout viewProfileNameContainer, @NonNull View viewTournamentsDividerRecycler,
      @NonNull View viewUserProfileTournamentsToWorkFine) {
    // Plain assignments with no checks, because every argument was already found and type-checked
    // by bind.
    this.rootView = rootView;
    this.buttonProfileContact = buttonProfileContact;
    this.buttonUserProfileTournamentsCreate = buttonUserProfileTournamentsCreate;
    this.constraintlayoutProfileSocialNetworks = constraintlayoutProfileSocialNetworks;
    this.containerContact = containerContact;
    this.containerProfileBasicInfo = containerProfileBasicInfo;
    this.containerProfileClubs = containerProfileClubs;
    this.containerProfilePersonalInfo = containerProfilePersonalInfo;
    this.containerProfileVideoPresentation = containerProfileVideoPresentation;
    this.containerUserProfileTournaments = containerUserProfileTournaments;
    this.fieldviewProfileAddress = fieldviewProfileAddress;
    this.fieldviewProfileAlias = fieldviewProfileAlias;
    this.fieldviewProfileBio = fieldviewProfileBio;
    this.fieldviewProfileBirthdate = fieldviewProfileBirthdate;
    this.fieldviewProfileDisability = fieldviewProfileDisability;
    this.fieldviewProfileEmail = fieldviewProfileEmail;
    this.fieldviewProfileGender = fieldviewProfileGender;
    this.fieldviewProfilePhone = fieldviewProfilePhone;
    this.groupProfileBioField = groupProfileBioField;
    this.guidelineProfileBasicInfoEnd = guidelineProfileBasicInfoEnd;
    this.guidelineProfileBasicInfoStart = guidelineProfileBasicInfoStart;
    this.guidelineProfileEnd = guidelineProfileEnd;
    this.guidelineProfileSocialEnd = guidelineProfileSocialEnd;
    this.guidelineProfileSocialStart = guidelineProfileSocialStart;
    this.guidelineProfileStart = guidelineProfileStart;
    this.imagebuttonProfileBattlenet = imagebuttonProfileBattlenet;
    this.imagebuttonProfileDiscord = imagebuttonProfileDiscord;
    this.imagebuttonProfileFacebook = imagebuttonProfileFacebook;
    this.imagebuttonProfileInstagram = imagebuttonProfileInstagram;
    this.imagebuttonProfileSkype = imagebuttonProfileSkype;
    this.imagebuttonProfileTiktok = imagebuttonProfileTiktok;
    this.imagebuttonProfileTwitch = imagebuttonProfileTwitch;
    this.imagebuttonProfileTwitter = imagebuttonProfileTwitter;
    this.imagebuttonProfileVk = imagebuttonProfileVk;
    this.imagebuttonProfileYoutube = imagebuttonProfileYoutube;
    this.imageviewProfileAvatar = imageviewProfileAvatar;
    this.imageviewProfileAvatarIcon = imageviewProfileAvatarIcon;
    this.imageviewProfileBioChevron = imageviewProfileBioChevron;
    this.imageviewProfileCover = imageviewProfileCover;
    this.imageviewProfileCoverIcon = imageviewProfileCoverIcon;
    this.imageviewProfileSocialNetworks = imageviewProfileSocialNetworks;
    this.imageviewProfileVerificationIcon = imageviewProfileVerificationIcon;
    this.layoutProfileRoot = layoutProfileRoot;
    this.linearlayoutProfileSocialNetworks = linearlayoutProfileSocialNetworks;
    this.recyclerviewProfileClubs = recyclerviewProfileClubs;
    this.recyclerviewUserProfileTournaments = recyclerviewUserProfileTournaments;
    this.recyclerviewVideoPresentation = recyclerviewVideoPresentation;
    this.scrollviewProfile = scrollviewProfile;
    this.textviewContactInfo = textviewContactInfo;
    this.textviewProfileAdd = textviewProfileAdd;
    this.textviewProfileAddEditVideoPresentationLink = textviewProfileAddEditVideoPresentationLink;
    this.textviewProfileAdditionalSocialNetworks = textviewProfileAdditionalSocialNetworks;
    this.textviewProfileBasicInfo = textviewProfileBasicInfo;
    this.textviewProfileClubs = textviewProfileClubs;
    this.textviewProfileClubsSeeAll = textviewProfileClubsSeeAll;
    this.textviewProfileName = textviewProfileName;
    this.textviewProfileShortDescription = textviewProfileShortDescription;
    this.textviewUserProfileSeeAllTournaments = textviewUserProfileSeeAllTournaments;
    this.textviewUserProfileTournaments = textviewUserProfileTournaments;
    this.textviewUserProfileTournamentsDescription = textviewUserProfileTournamentsDescription;
    this.textviewVideoPresentationCount = textviewVideoPresentationCount;
    this.viewBottomStub = viewBottomStub;
    this.viewProfileNameContainer = viewProfileNameContainer;
    this.viewTournamentsDividerRecycler = viewTournamentsDividerRecycler;
    this.viewUserProfileTournamentsToWorkFine = viewUserProfileTournamentsToWorkFine;
  }

  /**
   * Returns the FrameLayout root of the bound tree. This is the view a caller places in a
   * hierarchy or returns as its content, and it is the same object as layoutProfileRoot.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root therefore gets no layout params
   * derived from a parent, and the caller must add it to a hierarchy itself. It delegates to the
   * three-argument overload.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the profile layout, optionally attaches it to parent, and binds it. Errors from bind
   * pass through unchanged, so a layout lacking any required id makes this throw before anything
   * is returned.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that LayoutInflater returns the layout's own root rather
    // than parent, which bind needs. A non-null parent still supplies the layout params for the
    // root's layout_ attributes.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attaching is done here by hand after inflation. A true attachToParent therefore needs a
    // non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Collects every required view of an inflated profile tree and builds a binding from them. It
   * works on any view, not only one coming from inflate. rootView must be a FrameLayout whose
   * descendants carry all the listed ids, or this throws. Each call returns a new object, so
   * binding one tree twice gives two bindings that hold the same views.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves with its id.
    int id;
    // The labeled block lets each failed lookup jump with break straight to the throw after the
    // block, while the success path returns from inside it. Code after the block runs only on
    // failure.
    missingId: {
      // id is set before each search, so when a break happens it holds exactly the id that was not
      // found. This pattern is repeated for every lookup below.
      id = R.id.button_profile_contact;
      // findChildViewById searches the views inside rootView, not rootView itself, and returns
      // null when none has the id. Assigning the result to the typed local casts it, so a view of
      // the wrong class fails here with ClassCastException, not with the missing-view message.
      AppCompatCheckedTextView buttonProfileContact = ViewBindings.findChildViewById(rootView, id);
      if (buttonProfileContact == null) {
        break missingId;
      }

      id = R.id.button_user_profile_tournaments_create;
      Button buttonUserProfileTournamentsCreate = ViewBindings.findChildViewById(rootView, id);
      if (buttonUserProfileTournamentsCreate == null) {
        break missingId;
      }

      id = R.id.constraintlayout_profile_social_networks;
      ConstraintLayout constraintlayoutProfileSocialNetworks = ViewBindings.findChildViewById(rootView, id);
      if (constraintlayoutProfileSocialNetworks == null) {
        break missingId;
      }

      id = R.id.container_contact;
      ConstraintLayout containerContact = ViewBindings.findChildViewById(rootView, id);
      if (containerContact == null) {
        break missingId;
      }

      id = R.id.container_profile_basic_info;
      ConstraintLayout containerProfileBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerProfileBasicInfo == null) {
        break missingId;
      }

      id = R.id.container_profile_clubs;
      ConstraintLayout containerProfileClubs = ViewBindings.findChildViewById(rootView, id);
      if (containerProfileClubs == null) {
        break missingId;
      }

      id = R.id.container_profile_personal_info;
      ConstraintLayout containerProfilePersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerProfilePersonalInfo == null) {
        break missingId;
      }

      id = R.id.container_profile_video_presentation;
      ConstraintLayout containerProfileVideoPresentation = ViewBindings.findChildViewById(rootView, id);
      if (containerProfileVideoPresentation == null) {
        break missingId;
      }

      id = R.id.container_user_profile_tournaments;
      ConstraintLayout containerUserProfileTournaments = ViewBindings.findChildViewById(rootView, id);
      if (containerUserProfileTournaments == null) {
        break missingId;
      }

      // The eight FieldView lookups come next, and each ends the whole bind if its id is absent.
      id = R.id.fieldview_profile_address;
      FieldView fieldviewProfileAddress = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewProfileAddress == null) {
        break missingId;
      }

      id = R.id.fieldview_profile_alias;
      FieldView fieldviewProfileAlias = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewProfileAlias == null) {
        break missingId;
      }

      id = R.id.fieldview_profile_bio;
      FieldView fieldviewProfileBio = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewProfileBio == null) {
        break missingId;
      }

      id = R.id.fieldview_profile_birthdate;
      FieldView fieldviewProfileBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewProfileBirthdate == null) {
        break missingId;
      }

      id = R.id.fieldview_profile_disability;
      FieldView fieldviewProfileDisability = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewProfileDisability == null) {
        break missingId;
      }

      id = R.id.fieldview_profile_email;
      FieldView fieldviewProfileEmail = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewProfileEmail == null) {
        break missingId;
      }

      id = R.id.fieldview_profile_gender;
      FieldView fieldviewProfileGender = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewProfileGender == null) {
        break missingId;
      }

      id = R.id.fieldview_profile_phone;
      FieldView fieldviewProfilePhone = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewProfilePhone == null) {
        break missingId;
      }

      // The Group is found like any view because ConstraintLayout helpers are real View objects
      // placed in the tree.
      id = R.id.group_profile_bio_field;
      Group groupProfileBioField = ViewBindings.findChildViewById(rootView, id);
      if (groupProfileBioField == null) {
        break missingId;
      }

      // The Guideline lookups work for the same reason; a guide is a View in the tree, so it can
      // be found by id and must be present.
      id = R.id.guideline_profile_basic_info_end;
      Guideline guidelineProfileBasicInfoEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineProfileBasicInfoEnd == null) {
        break missingId;
      }

      id = R.id.guideline_profile_basic_info_start;
      Guideline guidelineProfileBasicInfoStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineProfileBasicInfoStart == null) {
        break missingId;
      }

      id = R.id.guideline_profile_end;
      Guideline guidelineProfileEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineProfileEnd == null) {
        break missingId;
      }

      id = R.id.guideline_profile_social_end;
      Guideline guidelineProfileSocialEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineProfileSocialEnd == null) {
        break missingId;
      }

      id = R.id.guideline_profile_social_start;
      Guideline guidelineProfileSocialStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineProfileSocialStart == null) {
        break missingId;
      }

      id = R.id.guideline_profile_start;
      Guideline guidelineProfileStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineProfileStart == null) {
        break missingId;
      }

      // Ten image button lookups in a row. Removing one of these ids from the layout makes bind
      // throw for it, and the matching field and constructor parameter would have to go as well.
      id = R.id.imagebutton_profile_battlenet;
      ImageButton imagebuttonProfileBattlenet = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonProfileBattlenet == null) {
        break missingId;
      }

      id = R.id.imagebutton_profile_discord;
      ImageButton imagebuttonProfileDiscord = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonProfileDiscord == null) {
        break missingId;
      }

      id = R.id.imagebutton_profile_facebook;
      ImageButton imagebuttonProfileFacebook = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonProfileFacebook == null) {
        break missingId;
      }

      id = R.id.imagebutton_profile_instagram;
      ImageButton imagebuttonProfileInstagram = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonProfileInstagram == null) {
        break missingId;
      }

      id = R.id.imagebutton_profile_skype;
      ImageButton imagebuttonProfileSkype = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonProfileSkype == null) {
        break missingId;
      }

      id = R.id.imagebutton_profile_tiktok;
      ImageButton imagebuttonProfileTiktok = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonProfileTiktok == null) {
        break missingId;
      }

      id = R.id.imagebutton_profile_twitch;
      ImageButton imagebuttonProfileTwitch = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonProfileTwitch == null) {
        break missingId;
      }

      id = R.id.imagebutton_profile_twitter;
      ImageButton imagebuttonProfileTwitter = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonProfileTwitter == null) {
        break missingId;
      }

      id = R.id.imagebutton_profile_vk;
      ImageButton imagebuttonProfileVk = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonProfileVk == null) {
        break missingId;
      }

      id = R.id.imagebutton_profile_youtube;
      ImageButton imagebuttonProfileYoutube = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonProfileYoutube == null) {
        break missingId;
      }

      id = R.id.imageview_profile_avatar;
      ImageView imageviewProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageviewProfileAvatar == null) {
        break missingId;
      }

      id = R.id.imageview_profile_avatar_icon;
      ImageView imageviewProfileAvatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewProfileAvatarIcon == null) {
        break missingId;
      }

      // This local is AppCompatImageView, so the cast on assignment rejects a plain ImageView
      // under imageview_profile_bio_chevron.
      id = R.id.imageview_profile_bio_chevron;
      AppCompatImageView imageviewProfileBioChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageviewProfileBioChevron == null) {
        break missingId;
      }

      id = R.id.imageview_profile_cover;
      ImageView imageviewProfileCover = ViewBindings.findChildViewById(rootView, id);
      if (imageviewProfileCover == null) {
        break missingId;
      }

      id = R.id.imageview_profile_cover_icon;
      ImageView imageviewProfileCoverIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewProfileCoverIcon == null) {
        break missingId;
      }

      id = R.id.imageview_profile_social_networks;
      ImageView imageviewProfileSocialNetworks = ViewBindings.findChildViewById(rootView, id);
      if (imageviewProfileSocialNetworks == null) {
        break missingId;
      }

      id = R.id.imageview_profile_verification_icon;
      ImageView imageviewProfileVerificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewProfileVerificationIcon == null) {
        break missingId;
      }

      // The root is taken directly because the searches only look below it. The cast runs after
      // the first 41 lookups, so a root that is a ViewGroup but not a FrameLayout, with all those
      // views present, fails here with ClassCastException. A root that is not a ViewGroup never
      // gets this far, since the first search returns null and breaks.
      FrameLayout layoutProfileRoot = (FrameLayout) rootView;

      id = R.id.linearlayout_profile_social_networks;
      LinearLayout linearlayoutProfileSocialNetworks = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutProfileSocialNetworks == null) {
        break missingId;
      }

      // The three RecyclerView lookups; none of them has an adapter set yet at this point.
      id = R.id.recyclerview_profile_clubs;
      RecyclerView recyclerviewProfileClubs = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewProfileClubs == null) {
        break missingId;
      }

      id = R.id.recyclerview_user_profile_tournaments;
      RecyclerView recyclerviewUserProfileTournaments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewUserProfileTournaments == null) {
        break missingId;
      }

      id = R.id.recyclerview_video_presentation;
      RecyclerView recyclerviewVideoPresentation = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewVideoPresentation == null) {
        break missingId;
      }

      // The scroll view is searched for like any descendant, so it must be somewhere under the
      // root, not the root itself.
      id = R.id.scrollview_profile;
      NestedScrollView scrollviewProfile = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewProfile == null) {
        break missingId;
      }

      // The TextView lookups accept any TextView subclass under each id, so a Button or an
      // EditText there would also pass the cast.
      id = R.id.textview_contact_info;
      TextView textviewContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (textviewContactInfo == null) {
        break missingId;
      }

      id = R.id.textview_profile_add;
      TextView textviewProfileAdd = ViewBindings.findChildViewById(rootView, id);
      if (textviewProfileAdd == null) {
        break missingId;
      }

      id = R.id.textview_profile_add_edit_video_presentation_link;
      TextView textviewProfileAddEditVideoPresentationLink = ViewBindings.findChildViewById(rootView, id);
      if (textviewProfileAddEditVideoPresentationLink == null) {
        break missingId;
      }

      id = R.id.textview_profile_additional_social_networks;
      TextView textviewProfileAdditionalSocialNetworks = ViewBindings.findChildViewById(rootView, id);
      if (textviewProfileAdditionalSocialNetworks == null) {
        break missingId;
      }

      id = R.id.textview_profile_basic_info;
      TextView textviewProfileBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (textviewProfileBasicInfo == null) {
        break missingId;
      }

      id = R.id.textview_profile_clubs;
      TextView textviewProfileClubs = ViewBindings.findChildViewById(rootView, id);
      if (textviewProfileClubs == null) {
        break missingId;
      }

      id = R.id.textview_profile_clubs_see_all;
      TextView textviewProfileClubsSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (textviewProfileClubsSeeAll == null) {
        break missingId;
      }

      id = R.id.textview_profile_name;
      TextView textviewProfileName = ViewBindings.findChildViewById(rootView, id);
      if (textviewProfileName == null) {
        break missingId;
      }

      id = R.id.textview_profile_short_description;
      TextView textviewProfileShortDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewProfileShortDescription == null) {
        break missingId;
      }

      id = R.id.textview_user_profile_see_all_tournaments;
      TextView textviewUserProfileSeeAllTournaments = ViewBindings.findChildViewById(rootView, id);
      if (textviewUserProfileSeeAllTournaments == null) {
        break missingId;
      }

      id = R.id.textview_user_profile_tournaments;
      TextView textviewUserProfileTournaments = ViewBindings.findChildViewById(rootView, id);
      if (textviewUserProfileTournaments == null) {
        break missingId;
      }

      id = R.id.textview_user_profile_tournaments_description;
      TextView textviewUserProfileTournamentsDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewUserProfileTournamentsDescription == null) {
        break missingId;
      }

      id = R.id.textview_video_presentation_count;
      TextView textviewVideoPresentationCount = ViewBindings.findChildViewById(rootView, id);
      if (textviewVideoPresentationCount == null) {
        break missingId;
      }

      // viewBottomStub and the last two lookups accept any View, so for them only a missing id can
      // fail.
      id = R.id.view_bottom_stub;
      View viewBottomStub = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomStub == null) {
        break missingId;
      }

      // Cast to TableLayout on assignment, so a different layout class under
      // view_profile_name_container throws ClassCastException here.
      id = R.id.view_profile_name_container;
      TableLayout viewProfileNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewProfileNameContainer == null) {
        break missingId;
      }

      id = R.id.view_tournaments_divider_recycler;
      View viewTournamentsDividerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (viewTournamentsDividerRecycler == null) {
        break missingId;
      }

      // Last lookup. Once it succeeds, every constructor argument is known to be non-null.
      id = R.id.view_user_profile_tournaments_to_work_fine;
      View viewUserProfileTournamentsToWorkFine = ViewBindings.findChildViewById(rootView, id);
      if (viewUserProfileTournamentsToWorkFine == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. rootView is cast again for the first argument,
      // and layoutProfileRoot is the same object, so getRoot() and layoutProfileRoot always refer
      // to one view.
      return new FragmentProfileBinding((FrameLayout) rootView, buttonProfileContact,
          buttonUserProfileTournamentsCreate, constraintlayoutProfileSocialNetworks,
          containerContact, containerProfileBasicInfo, containerProfileClubs,
          containerProfilePersonalInfo, containerProfileVideoPresentation,
          containerUserProfileTournaments, fieldviewProfileAddress, fieldviewProfileAlias,
          fieldviewProfileBio, fieldviewProfileBirthdate, fieldviewProfileDisability,
          fieldviewProfileEmail, fieldviewProfileGender, fieldviewProfilePhone,
          groupProfileBioField, guidelineProfileBasicInfoEnd, guidelineProfileBasicInfoStart,
          guidelineProfileEnd, guidelineProfileSocialEnd, guidelineProfileSocialStart,
          guidelineProfileStart, imagebuttonProfileBattlenet, imagebuttonProfileDiscord,
          imagebuttonProfileFacebook, imagebuttonProfileInstagram, imagebuttonProfileSkype,
          imagebuttonProfileTiktok, imagebuttonProfileTwitch, imagebuttonProfileTwitter,
          imagebuttonProfileVk, imagebuttonProfileYoutube, imageviewProfileAvatar,
          imageviewProfileAvatarIcon, imageviewProfileBioChevron, imageviewProfileCover,
          imageviewProfileCoverIcon, imageviewProfileSocialNetworks,
          imageviewProfileVerificationIcon, layoutProfileRoot, linearlayoutProfileSocialNetworks,
          recyclerviewProfileClubs, recyclerviewUserProfileTournaments,
          recyclerviewVideoPresentation, scrollviewProfile, textviewContactInfo, textviewProfileAdd,
          textviewProfileAddEditVideoPresentationLink, textviewProfileAdditionalSocialNetworks,
          textviewProfileBasicInfo, textviewProfileClubs, textviewProfileClubsSeeAll,
          textviewProfileName, textviewProfileShortDescription,
          textviewUserProfileSeeAllTournaments, textviewUserProfileTournaments,
          textviewUserProfileTournamentsDescription, textviewVideoPresentationCount, viewBottomStub,
          viewProfileNameContainer, viewTournamentsDividerRecycler,
          viewUserProfileTournamentsToWorkFine);
    }
    // Runs only after a break. getResourceName turns the numeric id into a name of the form
    // package:type/entry, so a missing textview_profile_name gives the message "Missing required
    // view with ID: <package>:id/textview_profile_name". An id unknown to these resources would
    // instead throw Resources.NotFoundException from this call.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true on every path that
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
