/*
 * Holds typed references to the views of the club profile layout so callers can reach each one
 * without their own lookups. inflate builds the tree from R.layout.fragment_club_profile,
 * optionally attaches it to a parent, and hands the root to bind. bind looks up 63 child views by
 * id in a fixed order, stops at the first one absent and reports it by resource name in a
 * NullPointerException. Only when every lookup succeeds does it call the private constructor,
 * which stores each view in a final field, and getRoot then returns the root bind received.
 */
package ooo.just.features.clubprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ooo.just.common.platform.ui.FieldView;
import ooo.just.features.clubprofile.R;

/**
 * Typed handles to the views of the fragment_club_profile layout. Only bind creates an instance, and
 * only after every view is found.
 */
public final class FragmentClubProfileBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and returned by getRoot; bind casts it to
   * CoordinatorLayout, so the layout's root element must be of that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below is final and set once by the constructor from a view that bind found,
   * so none is null on a built instance.
   */
  @NonNull
  public final Button buttonClubprofileAdsCreate;

  @NonNull
  public final Button buttonClubprofileBecomeManager;

  /**
   * Typed as a checked text view rather than a Button, so it carries a checked state through
   * isChecked and setChecked.
   */
  @NonNull
  public final AppCompatCheckedTextView buttonClubprofileRequestToJoin;

  @NonNull
  public final ConstraintLayout constraintlayoutClubprofileSocialNetworks;

  /**
   * Containers are ordinary fields too; hiding one hides its whole section, since a parent's
   * visibility applies to all its children.
   */
  @NonNull
  public final ConstraintLayout containerClubprofileAds;

  @NonNull
  public final ConstraintLayout containerClubprofileBasicInfo;

  @NonNull
  public final ConstraintLayout containerClubprofileCandidates;

  @NonNull
  public final ConstraintLayout containerClubprofileLeague;

  @NonNull
  public final ConstraintLayout containerClubprofileManagers;

  @NonNull
  public final ConstraintLayout containerClubprofileSportsmen;

  /**
   * FieldView comes from the app's common platform UI package; this class only finds and stores
   * these views and sets nothing on them.
   */
  @NonNull
  public final FieldView fieldviewClubprofileAddress;

  @NonNull
  public final FieldView fieldviewClubprofileAlias;

  @NonNull
  public final FieldView fieldviewClubprofileDescription;

  @NonNull
  public final FieldView fieldviewClubprofileDisabilitySupport;

  @NonNull
  public final FieldView fieldviewClubprofileWeb;

  /**
   * A ConstraintLayout Group draws nothing itself; setting visibility or elevation on it applies
   * to every view the layout lists as its member, so each of these fields toggles a set of views
   * at once.
   */
  @NonNull
  public final Group groupClubprofileBecomeManager;

  @NonNull
  public final Group groupClubprofileDescriptionField;

  /**
   * Guidelines are zero-size positioning helpers; code can move one with setGuidelineBegin,
   * setGuidelineEnd or setGuidelinePercent, and every view constrained to it moves along.
   */
  @NonNull
  public final Guideline guidelineClubprofileEnd;

  @NonNull
  public final Guideline guidelineClubprofileSocialEnd;

  @NonNull
  public final Guideline guidelineClubprofileSocialStart;

  @NonNull
  public final Guideline guidelineClubprofileStart;

  /**
   * Seven social network image buttons, each required, so a layout that drops any one of them
   * makes bind throw.
   */
  @NonNull
  public final ImageButton imagebuttonClubprofileDiscord;

  @NonNull
  public final ImageButton imagebuttonClubprofileFacebook;

  @NonNull
  public final ImageButton imagebuttonClubprofileInstagram;

  @NonNull
  public final ImageButton imagebuttonClubprofileTwitch;

  @NonNull
  public final ImageButton imagebuttonClubprofileTwitter;

  @NonNull
  public final ImageButton imagebuttonClubprofileVk;

  @NonNull
  public final ImageButton imagebuttonClubprofileYoutube;

  /**
   * The ten ImageView fields keep whatever drawable the layout declares until other code sets
   * another; bind only locates them.
   */
  @NonNull
  public final ImageView imageviewClubprofileAgencyHand;

  @NonNull
  public final ImageView imageviewClubprofileAvatar;

  @NonNull
  public final ImageView imageviewClubprofileAvatarIcon;

  @NonNull
  public final ImageView imageviewClubprofileClubAgency;

  @NonNull
  public final ImageView imageviewClubprofileClubShield;

  @NonNull
  public final ImageView imageviewClubprofileCover;

  @NonNull
  public final ImageView imageviewClubprofileCoverIcon;

  @NonNull
  public final ImageView imageviewClubprofileDescriptionChevron;

  @NonNull
  public final ImageView imageviewClubprofileSocialNetworks;

  @NonNull
  public final ImageView imageviewClubprofileVerificationIcon;

  /**
   * A LinearLayout places its children one after another along its orientation, so a child added
   * with addView goes after the existing ones.
   */
  @NonNull
  public final LinearLayout linearlayoutClubprofileSocialNetworks;

  /**
   * These RecyclerViews lay out nothing until other code gives each a LayoutManager and an
   * adapter; the binding sets neither.
   */
  @NonNull
  public final RecyclerView recyclerviewClubprofileAds;

  @NonNull
  public final RecyclerView recyclerviewClubprofileManagers;

  @NonNull
  public final RecyclerView recyclerviewClubprofileSportsmen;

  /**
   * NestedScrollView accepts a single direct child and scrolls it vertically, cooperating with
   * nested scrolling children such as RecyclerViews placed inside it.
   */
  @NonNull
  public final NestedScrollView scrollviewClubprofile;

  /**
   * The seventeen TextView fields start with the layout's text; text, visibility and listeners are
   * left to the binding's callers.
   */
  @NonNull
  public final TextView textviewClubprofileAdd;

  @NonNull
  public final TextView textviewClubprofileAdditionalSocialNetworks;

  @NonNull
  public final TextView textviewClubprofileAds;

  @NonNull
  public final TextView textviewClubprofileAdsDescription;

  @NonNull
  public final TextView textviewClubprofileBecomeManagerDescription;

  @NonNull
  public final TextView textviewClubprofileBecomeManagerSlogan;

  @NonNull
  public final TextView textviewClubprofileCandidateCount;

  @NonNull
  public final TextView textviewClubprofileCandidates;

  @NonNull
  public final TextView textviewClubprofileLeague;

  @NonNull
  public final TextView textviewClubprofileLeagueCount;

  @NonNull
  public final TextView textviewClubprofileManagers;

  @NonNull
  public final TextView textviewClubprofileName;

  @NonNull
  public final TextView textviewClubprofileSeeAllAds;

  @NonNull
  public final TextView textviewClubprofileSeeAllManagers;

  @NonNull
  public final TextView textviewClubprofileSeeAllSportsmen;

  @NonNull
  public final TextView textviewClubprofileSportsmen;

  @NonNull
  public final TextView textviewClubprofileType;

  /**
   * Typed as plain View, so only base View methods such as setVisibility and setOnClickListener
   * are available without a cast.
   */
  @NonNull
  public final View viewClubprofileAdsToWorkFine;

  @NonNull
  public final View viewClubprofileCandidateToWorkFine;

  @NonNull
  public final View viewClubprofileLeagueToWorkFine;

  private FragmentClubProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button buttonClubprofileAdsCreate,
      @NonNull Button buttonClubprofileBecomeManager,
      @NonNull AppCompatCheckedTextView buttonClubprofileRequestToJoin,
      @NonNull ConstraintLayout constraintlayoutClubprofileSocialNetworks,
      @NonNull ConstraintLayout containerClubprofileAds,
      @NonNull ConstraintLayout containerClubprofileBasicInfo,
      @NonNull ConstraintLayout containerClubprofileCandidates,
      @NonNull ConstraintLayout containerClubprofileLeague,
      @NonNull ConstraintLayout containerClubprofileManagers,
      @NonNull ConstraintLayout containerClubprofileSportsmen,
      @NonNull FieldView fieldviewClubprofileAddress,
      @NonNull FieldView fieldviewClubprofileAlias,
      @NonNull FieldView fieldviewClubprofileDescription,
      @NonNull FieldView fieldviewClubprofileDisabilitySupport,
      @NonNull FieldView fieldviewClubprofileWeb,
      @NonNull Group groupClubprofileBecomeManager,
      @NonNull Group groupClubprofileDescriptionField,
      @NonNull Guideline guidelineClubprofileEnd,
      @NonNull Guideline guidelineClubprofileSocialEnd,
      @NonNull Guideline guidelineClubprofileSocialStart,
      @NonNull Guideline guidelineClubprofileStart,
      @NonNull ImageButton imagebuttonClubprofileDiscord,
      @NonNull ImageButton imagebuttonClubprofileFacebook,
      @NonNull ImageButton imagebuttonClubprofileInstagram,
      @NonNull ImageButton imagebuttonClubprofileTwitch,
      @NonNull ImageButton imagebuttonClubprofileTwitter,
      @NonNull ImageButton imagebuttonClubprofileVk,
      @NonNull ImageButton imagebuttonClubprofileYoutube,
      @NonNull ImageView imageviewClubprofileAgencyHand,
      @NonNull ImageView imageviewClubprofileAvatar,
      @NonNull ImageView imageviewClubprofileAvatarIcon,
      @NonNull ImageView imageviewClubprofileClubAgency,
      @NonNull ImageView imageviewClubprofileClubShield,
      @NonNull ImageView imageviewClubprofileCover,
      @NonNull ImageView imageviewClubprofileCoverIcon,
      @NonNull ImageView imageviewClubprofileDescriptionChevron,
      @NonNull ImageView imageviewClubprofileSocialNetworks,
      @NonNull ImageView imageviewClubprofileVerificationIcon,
      @NonNull LinearLayout linearlayoutClubprofileSocialNetworks,
      @NonNull RecyclerView recyclerviewClubprofileAds,
      @NonNull RecyclerView recyclerviewClubprofileManagers,
      @NonNull RecyclerView recyclerviewClubprofileSportsmen,
      @NonNull NestedScrollView scrollviewClubprofile,
      @NonNull TextView textviewClubprofileAdd,
      @NonNull TextView textviewClubprofileAdditionalSocialNetworks,
      @NonNull TextView textviewClubprofileAds,
      @NonNull TextView textviewClubprofileAdsDescription,
      @NonNull TextView textviewClubprofileBecomeManagerDescription,
      @NonNull TextView textviewClubprofileBecomeManagerSlogan,
      @NonNull TextView textviewClubprofileCandidateCount,
      @NonNull TextView textviewClubprofileCandidates,
      @NonNull TextView textviewClubprofileLeague,
      @NonNull TextView textviewClubprofileLeagueCount,
      @NonNull TextView textviewClubprofileManagers,
      @NonNull TextView textviewClubprofileName,
      @NonNull TextView textviewClubprofileSeeAllAds,
      @NonNull TextView textviewClubprofileSeeAllManagers,
      @NonNull TextView textviewClubprofileSeeAllSportsmen,
      @NonNull TextView textviewClubprofileSportsmen,
      @NonNull TextView textviewClubprofileType,
      @NonNull View viewClubprofileAdsToWorkFine,
      @NonNull View viewClubprofileCandidateToWorkFine,
      @NonNull View viewClubprofileLeagueToWorkFine) {
    // Only bind calls this private constructor, passing the found views positionally in parameter
    // order; because many parameters share a type, swapping two of the same type would still
    // compile and bind the wrong view to a field.
    this.rootView = rootView;
    this.buttonClubprofileAdsCreate = buttonClubprofileAdsCreate;
    this.buttonClubprofileBecomeManager = buttonClubprofileBecomeManager;
    this.buttonClubprofileRequestToJoin = buttonClubprofileRequestToJoin;
    this.constraintlayoutClubprofileSocialNetworks = constraintlayoutClubprofileSocialNetworks;
    this.containerClubprofileAds = containerClubprofileAds;
    this.containerClubprofileBasicInfo = containerClubprofileBasicInfo;
    this.containerClubprofileCandidates = containerClubprofileCandidates;
    this.containerClubprofileLeague = containerClubprofileLeague;
    this.containerClubprofileManagers = containerClubprofileManagers;
    this.containerClubprofileSportsmen = containerClubprofileSportsmen;
    this.fieldviewClubprofileAddress = fieldviewClubprofileAddress;
    this.fieldviewClubprofileAlias = fieldviewClubprofileAlias;
    this.fieldviewClubprofileDescription = fieldviewClubprofileDescription;
    this.fieldviewClubprofileDisabilitySupport = fieldviewClubprofileDisabilitySupport;
    this.fieldviewClubprofileWeb = fieldviewClubprofileWeb;
    this.groupClubprofileBecomeManager = groupClubprofileBecomeManager;
    this.groupClubprofileDescriptionField = groupClubprofileDescriptionField;
    this.guidelineClubprofileEnd = guidelineClubprofileEnd;
    this.guidelineClubprofileSocialEnd = guidelineClubprofileSocialEnd;
    this.guidelineClubprofileSocialStart = guidelineClubprofileSocialStart;
    this.guidelineClubprofileStart = guidelineClubprofileStart;
    this.imagebuttonClubprofileDiscord = imagebuttonClubprofileDiscord;
    this.imagebuttonClubprofileFacebook = imagebuttonClubprofileFacebook;
    this.imagebuttonClubprofileInstagram = imagebuttonClubprofileInstagram;
    this.imagebuttonClubprofileTwitch = imagebuttonClubprofileTwitch;
    this.imagebuttonClubprofileTwitter = imagebuttonClubprofileTwitter;
    this.imagebuttonClubprofileVk = imagebuttonClubprofileVk;
    this.imagebuttonClubprofileYoutube = imagebuttonClubprofileYoutube;
    this.imageviewClubprofileAgencyHand = imageviewClubprofileAgencyHand;
    this.imageviewClubprofileAvatar = imageviewClubprofileAvatar;
    this.imageviewClubprofileAvatarIcon = imageviewClubprofileAvatarIcon;
    this.imageviewClubprofileClubAgency = imageviewClubprofileClubAgency;
    this.imageviewClubprofileClubShield = imageviewClubprofileClubShield;
    this.imageviewClubprofileCover = imageviewClubprofileCover;
    this.imageviewClubprofileCoverIcon = imageviewClubprofileCoverIcon;
    this.imageviewClubprofileDescriptionChevron = imageviewClubprofileDescriptionChevron;
    this.imageviewClubprofileSocialNetworks = imageviewClubprofileSocialNetworks;
    this.imageviewClubprofileVerificationIcon = imageviewClubprofileVerificationIcon;
    this.linearlayoutClubprofileSocialNetworks = linearlayoutClubprofileSocialNetworks;
    this.recyclerviewClubprofileAds = recyclerviewClubprofileAds;
    this.recyclerviewClubprofileManagers = recyclerviewClubprofileManagers;
    this.recyclerviewClubprofileSportsmen = recyclerviewClubprofileSportsmen;
    this.scrollviewClubprofile = scrollviewClubprofile;
    this.textviewClubprofileAdd = textviewClubprofileAdd;
    this.textviewClubprofileAdditionalSocialNetworks = textviewClubprofileAdditionalSocialNetworks;
    this.textviewClubprofileAds = textviewClubprofileAds;
    this.textviewClubprofileAdsDescription = textviewClubprofileAdsDescription;
    this.textviewClubprofileBecomeManagerDescription = textviewClubprofileBecomeManagerDescription;
    this.textviewClubprofileBecomeManagerSlogan = textviewClubprofileBecomeManagerSlogan;
    this.textviewClubprofileCandidateCount = textviewClubprofileCandidateCount;
    this.textviewClubprofileCandidates = textviewClubprofileCandidates;
    this.textviewClubprofileLeague = textviewClubprofileLeague;
    this.textviewClubprofileLeagueCount = textviewClubprofileLeagueCount;
    this.textviewClubprofileManagers = textviewClubprofileManagers;
    this.textviewClubprofileName = textviewClubprofileName;
    this.textviewClubprofileSeeAllAds = textviewClubprofileSeeAllAds;
    this.textviewClubprofileSeeAllManagers = textviewClubprofileSeeAllManagers;
    this.textviewClubprofileSeeAllSportsmen = textviewClubprofileSeeAllSportsmen;
    this.textviewClubprofileSportsmen = textviewClubprofileSportsmen;
    this.textviewClubprofileType = textviewClubprofileType;
    this.viewClubprofileAdsToWorkFine = viewClubprofileAdsToWorkFine;
    this.viewClubprofileCandidateToWorkFine = viewClubprofileCandidateToWorkFine;
    this.viewClubprofileLeagueToWorkFine = viewClubprofileLeagueToWorkFine;
  }

  /**
   * Returns the very view bind was given, typed as CoordinatorLayout, which is the root of the
   * inflated tree when the instance came from inflate.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClubProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no parent LayoutParams and the
    // tree is not attached; the caller has to attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false: with true, LayoutInflater returns the parent
    // rather than the layout root, and bind needs the layout root. Passing parent still gives the
    // root layout params that match that parent's type.
    View root = inflater.inflate(R.layout.fragment_club_profile, parent, false);
    // When attachToParent is true, parent must be non-null, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks every required view before any binding exists, so an inflate that returns yields
    // a complete binding.
    return bind(root);
  }

  /**
   * Builds a binding over an already inflated tree. It either returns an instance with all 63
   * child views found or throws a NullPointerException naming the first missing id; it never
   * returns a partial binding.
   */
  @NonNull
  public static FragmentClubProfileBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id kept for the error message.
    int id;
    // The only normal exit from this labeled block is the return at its end, so reaching the code
    // after the block means some lookup came back null.
    missingId: {
      // The order of these lookups decides which id is reported: if both this button and the type
      // text view were missing, only this first id would be named.
      id = R.id.button_clubprofile_ads_create;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when nothing matches; its generic result is cast to the local's type, so an element of
      // another type under this id fails with a ClassCastException rather than the missing-view
      // error.
      Button buttonClubprofileAdsCreate = ViewBindings.findChildViewById(rootView, id);
      if (buttonClubprofileAdsCreate == null) {
        break missingId;
      }

      id = R.id.button_clubprofile_become_manager;
      Button buttonClubprofileBecomeManager = ViewBindings.findChildViewById(rootView, id);
      if (buttonClubprofileBecomeManager == null) {
        break missingId;
      }

      id = R.id.button_clubprofile_request_to_join;
      // The local type must match the layout element; this one is a checked text view, which
      // extends TextView and not Button.
      AppCompatCheckedTextView buttonClubprofileRequestToJoin = ViewBindings.findChildViewById(rootView, id);
      if (buttonClubprofileRequestToJoin == null) {
        break missingId;
      }

      // Containers are required like leaf views; a container that is hidden at runtime stays in
      // the tree, so the lookup still finds it.
      id = R.id.constraintlayout_clubprofile_social_networks;
      ConstraintLayout constraintlayoutClubprofileSocialNetworks = ViewBindings.findChildViewById(rootView, id);
      if (constraintlayoutClubprofileSocialNetworks == null) {
        break missingId;
      }

      id = R.id.container_clubprofile_ads;
      ConstraintLayout containerClubprofileAds = ViewBindings.findChildViewById(rootView, id);
      if (containerClubprofileAds == null) {
        break missingId;
      }

      id = R.id.container_clubprofile_basic_info;
      ConstraintLayout containerClubprofileBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerClubprofileBasicInfo == null) {
        break missingId;
      }

      id = R.id.container_clubprofile_candidates;
      ConstraintLayout containerClubprofileCandidates = ViewBindings.findChildViewById(rootView, id);
      if (containerClubprofileCandidates == null) {
        break missingId;
      }

      id = R.id.container_clubprofile_league;
      ConstraintLayout containerClubprofileLeague = ViewBindings.findChildViewById(rootView, id);
      if (containerClubprofileLeague == null) {
        break missingId;
      }

      id = R.id.container_clubprofile_managers;
      ConstraintLayout containerClubprofileManagers = ViewBindings.findChildViewById(rootView, id);
      if (containerClubprofileManagers == null) {
        break missingId;
      }

      id = R.id.container_clubprofile_sportsmen;
      ConstraintLayout containerClubprofileSportsmen = ViewBindings.findChildViewById(rootView, id);
      if (containerClubprofileSportsmen == null) {
        break missingId;
      }

      // FieldView locals use the app's own type, so the layout must declare this class or a
      // subclass of it under each id.
      id = R.id.fieldview_clubprofile_address;
      FieldView fieldviewClubprofileAddress = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewClubprofileAddress == null) {
        break missingId;
      }

      id = R.id.fieldview_clubprofile_alias;
      FieldView fieldviewClubprofileAlias = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewClubprofileAlias == null) {
        break missingId;
      }

      id = R.id.fieldview_clubprofile_description;
      FieldView fieldviewClubprofileDescription = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewClubprofileDescription == null) {
        break missingId;
      }

      id = R.id.fieldview_clubprofile_disability_support;
      FieldView fieldviewClubprofileDisabilitySupport = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewClubprofileDisabilitySupport == null) {
        break missingId;
      }

      id = R.id.fieldview_clubprofile_web;
      FieldView fieldviewClubprofileWeb = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewClubprofileWeb == null) {
        break missingId;
      }

      // A Group is found like any other view, even though it is a helper that draws nothing.
      id = R.id.group_clubprofile_become_manager;
      Group groupClubprofileBecomeManager = ViewBindings.findChildViewById(rootView, id);
      if (groupClubprofileBecomeManager == null) {
        break missingId;
      }

      // Views that a Group references are found by their own ids; the Group itself only has to
      // exist for this lookup to pass.
      id = R.id.group_clubprofile_description_field;
      Group groupClubprofileDescriptionField = ViewBindings.findChildViewById(rootView, id);
      if (groupClubprofileDescriptionField == null) {
        break missingId;
      }

      // Guidelines must also exist in the layout, even though they have no size; removing one from
      // the layout makes bind throw here.
      id = R.id.guideline_clubprofile_end;
      Guideline guidelineClubprofileEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineClubprofileEnd == null) {
        break missingId;
      }

      id = R.id.guideline_clubprofile_social_end;
      Guideline guidelineClubprofileSocialEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineClubprofileSocialEnd == null) {
        break missingId;
      }

      id = R.id.guideline_clubprofile_social_start;
      Guideline guidelineClubprofileSocialStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineClubprofileSocialStart == null) {
        break missingId;
      }

      id = R.id.guideline_clubprofile_start;
      Guideline guidelineClubprofileStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineClubprofileStart == null) {
        break missingId;
      }

      // Each social network button is checked separately, so the message names the exact one that
      // is absent.
      id = R.id.imagebutton_clubprofile_discord;
      ImageButton imagebuttonClubprofileDiscord = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonClubprofileDiscord == null) {
        break missingId;
      }

      id = R.id.imagebutton_clubprofile_facebook;
      ImageButton imagebuttonClubprofileFacebook = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonClubprofileFacebook == null) {
        break missingId;
      }

      id = R.id.imagebutton_clubprofile_instagram;
      ImageButton imagebuttonClubprofileInstagram = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonClubprofileInstagram == null) {
        break missingId;
      }

      id = R.id.imagebutton_clubprofile_twitch;
      ImageButton imagebuttonClubprofileTwitch = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonClubprofileTwitch == null) {
        break missingId;
      }

      id = R.id.imagebutton_clubprofile_twitter;
      ImageButton imagebuttonClubprofileTwitter = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonClubprofileTwitter == null) {
        break missingId;
      }

      id = R.id.imagebutton_clubprofile_vk;
      ImageButton imagebuttonClubprofileVk = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonClubprofileVk == null) {
        break missingId;
      }

      id = R.id.imagebutton_clubprofile_youtube;
      ImageButton imagebuttonClubprofileYoutube = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonClubprofileYoutube == null) {
        break missingId;
      }

      // ImageView lookups accept subclasses too, so an ImageButton or another ImageView subtype in
      // the layout would still bind here.
      id = R.id.imageview_clubprofile_agency_hand;
      ImageView imageviewClubprofileAgencyHand = ViewBindings.findChildViewById(rootView, id);
      if (imageviewClubprofileAgencyHand == null) {
        break missingId;
      }

      id = R.id.imageview_clubprofile_avatar;
      ImageView imageviewClubprofileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageviewClubprofileAvatar == null) {
        break missingId;
      }

      id = R.id.imageview_clubprofile_avatar_icon;
      ImageView imageviewClubprofileAvatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewClubprofileAvatarIcon == null) {
        break missingId;
      }

      id = R.id.imageview_clubprofile_club_agency;
      ImageView imageviewClubprofileClubAgency = ViewBindings.findChildViewById(rootView, id);
      if (imageviewClubprofileClubAgency == null) {
        break missingId;
      }

      id = R.id.imageview_clubprofile_club_shield;
      ImageView imageviewClubprofileClubShield = ViewBindings.findChildViewById(rootView, id);
      if (imageviewClubprofileClubShield == null) {
        break missingId;
      }

      id = R.id.imageview_clubprofile_cover;
      ImageView imageviewClubprofileCover = ViewBindings.findChildViewById(rootView, id);
      if (imageviewClubprofileCover == null) {
        break missingId;
      }

      id = R.id.imageview_clubprofile_cover_icon;
      ImageView imageviewClubprofileCoverIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewClubprofileCoverIcon == null) {
        break missingId;
      }

      id = R.id.imageview_clubprofile_description_chevron;
      ImageView imageviewClubprofileDescriptionChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageviewClubprofileDescriptionChevron == null) {
        break missingId;
      }

      id = R.id.imageview_clubprofile_social_networks;
      ImageView imageviewClubprofileSocialNetworks = ViewBindings.findChildViewById(rootView, id);
      if (imageviewClubprofileSocialNetworks == null) {
        break missingId;
      }

      id = R.id.imageview_clubprofile_verification_icon;
      ImageView imageviewClubprofileVerificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewClubprofileVerificationIcon == null) {
        break missingId;
      }

      // This linear layout and the constraint layout with the similar name are separate ids and
      // separate lookups, and both must be present.
      id = R.id.linearlayout_clubprofile_social_networks;
      LinearLayout linearlayoutClubprofileSocialNetworks = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutClubprofileSocialNetworks == null) {
        break missingId;
      }

      // A RecyclerView is found here whether or not it has an adapter yet; bind checks only that
      // the view exists.
      id = R.id.recyclerview_clubprofile_ads;
      RecyclerView recyclerviewClubprofileAds = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewClubprofileAds == null) {
        break missingId;
      }

      id = R.id.recyclerview_clubprofile_managers;
      RecyclerView recyclerviewClubprofileManagers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewClubprofileManagers == null) {
        break missingId;
      }

      id = R.id.recyclerview_clubprofile_sportsmen;
      RecyclerView recyclerviewClubprofileSportsmen = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewClubprofileSportsmen == null) {
        break missingId;
      }

      // The scroll view is found by id below rootView rather than taken from a fixed child
      // position, so its place in the hierarchy can change without affecting bind.
      id = R.id.scrollview_clubprofile;
      NestedScrollView scrollviewClubprofile = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewClubprofile == null) {
        break missingId;
      }

      // TextView locals also accept subclasses such as Button or checked text views, since both
      // extend TextView.
      id = R.id.textview_clubprofile_add;
      TextView textviewClubprofileAdd = ViewBindings.findChildViewById(rootView, id);
      if (textviewClubprofileAdd == null) {
        break missingId;
      }

      id = R.id.textview_clubprofile_additional_social_networks;
      TextView textviewClubprofileAdditionalSocialNetworks = ViewBindings.findChildViewById(rootView, id);
      if (textviewClubprofileAdditionalSocialNetworks == null) {
        break missingId;
      }

      id = R.id.textview_clubprofile_ads;
      TextView textviewClubprofileAds = ViewBindings.findChildViewById(rootView, id);
      if (textviewClubprofileAds == null) {
        break missingId;
      }

      id = R.id.textview_clubprofile_ads_description;
      TextView textviewClubprofileAdsDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewClubprofileAdsDescription == null) {
        break missingId;
      }

      id = R.id.textview_clubprofile_become_manager_description;
      TextView textviewClubprofileBecomeManagerDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewClubprofileBecomeManagerDescription == null) {
        break missingId;
      }

      id = R.id.textview_clubprofile_become_manager_slogan;
      TextView textviewClubprofileBecomeManagerSlogan = ViewBindings.findChildViewById(rootView, id);
      if (textviewClubprofileBecomeManagerSlogan == null) {
        break missingId;
      }

      id = R.id.textview_clubprofile_candidate_count;
      TextView textviewClubprofileCandidateCount = ViewBindings.findChildViewById(rootView, id);
      if (textviewClubprofileCandidateCount == null) {
        break missingId;
      }

      id = R.id.textview_clubprofile_candidates;
      TextView textviewClubprofileCandidates = ViewBindings.findChildViewById(rootView, id);
      if (textviewClubprofileCandidates == null) {
        break missingId;
      }

      id = R.id.textview_clubprofile_league;
      TextView textviewClubprofileLeague = ViewBindings.findChildViewById(rootView, id);
      if (textviewClubprofileLeague == null) {
        break missingId;
      }

      id = R.id.textview_clubprofile_league_count;
      TextView textviewClubprofileLeagueCount = ViewBindings.findChildViewById(rootView, id);
      if (textviewClubprofileLeagueCount == null) {
        break missingId;
      }

      id = R.id.textview_clubprofile_managers;
      TextView textviewClubprofileManagers = ViewBindings.findChildViewById(rootView, id);
      if (textviewClubprofileManagers == null) {
        break missingId;
      }

      // Each search walks the tree below rootView until it finds a match, so one bind call
      // performs 63 separate searches.
      id = R.id.textview_clubprofile_name;
      TextView textviewClubprofileName = ViewBindings.findChildViewById(rootView, id);
      if (textviewClubprofileName == null) {
        break missingId;
      }

      id = R.id.textview_clubprofile_see_all_ads;
      TextView textviewClubprofileSeeAllAds = ViewBindings.findChildViewById(rootView, id);
      if (textviewClubprofileSeeAllAds == null) {
        break missingId;
      }

      id = R.id.textview_clubprofile_see_all_managers;
      TextView textviewClubprofileSeeAllManagers = ViewBindings.findChildViewById(rootView, id);
      if (textviewClubprofileSeeAllManagers == null) {
        break missingId;
      }

      id = R.id.textview_clubprofile_see_all_sportsmen;
      TextView textviewClubprofileSeeAllSportsmen = ViewBindings.findChildViewById(rootView, id);
      if (textviewClubprofileSeeAllSportsmen == null) {
        break missingId;
      }

      // Field names follow the ids converted from snake_case to camelCase, for example
      // textview_clubprofile_sportsmen becomes textviewClubprofileSportsmen, which is how to find
      // a field's element in the layout.
      id = R.id.textview_clubprofile_sportsmen;
      TextView textviewClubprofileSportsmen = ViewBindings.findChildViewById(rootView, id);
      if (textviewClubprofileSportsmen == null) {
        break missingId;
      }

      id = R.id.textview_clubprofile_type;
      TextView textviewClubprofileType = ViewBindings.findChildViewById(rootView, id);
      if (textviewClubprofileType == null) {
        break missingId;
      }

      // Plain View lookups accept any element type, since every view is a View; only the id has to
      // match.
      id = R.id.view_clubprofile_ads_to_work_fine;
      View viewClubprofileAdsToWorkFine = ViewBindings.findChildViewById(rootView, id);
      if (viewClubprofileAdsToWorkFine == null) {
        break missingId;
      }

      id = R.id.view_clubprofile_candidate_to_work_fine;
      View viewClubprofileCandidateToWorkFine = ViewBindings.findChildViewById(rootView, id);
      if (viewClubprofileCandidateToWorkFine == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 63 views were found.
      id = R.id.view_clubprofile_league_to_work_fine;
      View viewClubprofileLeagueToWorkFine = ViewBindings.findChildViewById(rootView, id);
      if (viewClubprofileLeagueToWorkFine == null) {
        break missingId;
      }

      // rootView is cast to CoordinatorLayout only after all lookups pass, so a root of another
      // type fails with a ClassCastException rather than the missing-view error. The arguments
      // follow the constructor's parameter order.
      return new FragmentClubProfileBinding((CoordinatorLayout) rootView, buttonClubprofileAdsCreate, buttonClubprofileBecomeManager, buttonClubprofileRequestToJoin, constraintlayoutClubprofileSocialNetworks, containerClubprofileAds, containerClubprofileBasicInfo, containerClubprofileCandidates, containerClubprofileLeague, containerClubprofileManagers, containerClubprofileSportsmen, fieldviewClubprofileAddress, fieldviewClubprofileAlias, fieldviewClubprofileDescription, fieldviewClubprofileDisabilitySupport, fieldviewClubprofileWeb, groupClubprofileBecomeManager, groupClubprofileDescriptionField, guidelineClubprofileEnd, guidelineClubprofileSocialEnd, guidelineClubprofileSocialStart, guidelineClubprofileStart, imagebuttonClubprofileDiscord, imagebuttonClubprofileFacebook, imagebuttonClubprofileInstagram, imagebuttonClubprofileTwitch, imagebuttonClubprofileTwitter, imagebuttonClubprofileVk, imagebuttonClubprofileYoutube, imageviewClubprofileAgencyHand, imageviewClubprofileAvatar, imageviewClubprofileAvatarIcon, imageviewClubprofileClubAgency, imageviewClubprofileClubShield, imageviewClubprofileCover, imageviewClubprofileCoverIcon, imageviewClubprofileDescriptionChevron, imageviewClubprofileSocialNetworks, imageviewClubprofileVerificationIcon, linearlayoutClubprofileSocialNetworks, recyclerviewClubprofileAds, recyclerviewClubprofileManagers, recyclerviewClubprofileSportsmen, scrollviewClubprofile, textviewClubprofileAdd, textviewClubprofileAdditionalSocialNetworks, textviewClubprofileAds, textviewClubprofileAdsDescription, textviewClubprofileBecomeManagerDescription, textviewClubprofileBecomeManagerSlogan, textviewClubprofileCandidateCount, textviewClubprofileCandidates, textviewClubprofileLeague, textviewClubprofileLeagueCount, textviewClubprofileManagers, textviewClubprofileName, textviewClubprofileSeeAllAds, textviewClubprofileSeeAllManagers, textviewClubprofileSeeAllSportsmen, textviewClubprofileSportsmen, textviewClubprofileType, viewClubprofileAdsToWorkFine, viewClubprofileCandidateToWorkFine, viewClubprofileLeagueToWorkFine);
    }
    // getResourceName turns the int id into its package:type/entry form, for example one ending in
    // id/textview_clubprofile_type, so the message names the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so both inflate and bind either hand back a binding with
    // every field set or end in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
