/*
 * Renders a club profile screen from a stream of ViewModel states and turns taps, menu picks,
 * dialog cancels and picked images into UiEvent values pushed to uiEvents. createView inflates the
 * binding, then bindViews assigns each view property. Each assignment runs its didSet block, which
 * subscribes that view to the state fields it shows and forwards its clicks, with every
 * subscription kept in disposeBag. Bottom sheets, dialogs and the gallery picker open and close
 * only when boolean flags in the state change, so an event must change the state before anything
 * appears or disappears. One Snackbar reference, notification, is shared by the copied-text, error
 * and lost-connection handlers, and each of them may dismiss or replace what another showed.
 */
package ooo.just.features.clubprofile

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo
import ooo.just.common.R
import ooo.just.common.didSet
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.IconedTextAdapter
import ooo.just.common.platform.recyclerview.OptionsMenuItem
import ooo.just.common.platform.recyclerview.adapterdelegates.managerDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.socialNetworkAdapterDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.sportsmenDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.vacancyDelegate
import ooo.just.common.platform.recyclerview.decorators.CommonListPaddingDecoration
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.recyclerview.items.SocialNetworkItem
import ooo.just.common.platform.ui.EditTextBottomDialogFragment
import ooo.just.common.platform.ui.FieldView
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.ClubMemberStatus
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.common.SocialNetworkMode
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportClubManagerEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.features.clubprofile.databinding.FragmentClubProfileBinding

/**
 * Screen view for a club profile, driven by UiEvent and ViewModel. The media picker launcher is
 * registered from the fragment it is built with, because the Activity Result API needs a launcher
 * registered before its host is started.
 */
class ClubProfileView(
    fragment: Fragment,
    private val fragmentManager: FragmentManager,
) : MviCoreViewBinding<ClubProfileView.UiEvent, ClubProfileView.ViewModel, FragmentClubProfileBinding>() {

    // Fragment tags and menu item identifiers used by the dialogs and menus of this screen.
    companion object {
        /**
         * Several of the private constants below hold the same strings as these public ones, so a
         * fragment looked up by TAG_OPTIONS_MENU or TAG_EDIT_SOCIAL_NETWORK is the one shown under
         * the private name.
         */
        const val TAG_OPTIONS_MENU = "tag:club_profile_options_menu"
        const val TAG_AVATAR_OPTIONS_MENU = "tag:avatar_options_menu"
        const val TAG_COVER_OPTIONS_MENU = "tag:cover_options_menu"
        const val TAG_EDIT_SOCIAL_NETWORK = "tag:edit_social_network"
        const val TAG_IMAGE_PICKER = "tag:image_picker"
        const val TAG_CLUB_MEMBER_OPTIONS_MENU = "tag:club_member_options_menu"

        /**
         * Option menu clicks are routed by comparing OptionsMenuItem.menuId against strings. The
         * menus build their items with the private copies below, whose values equal these ids.
         */
        const val ID_MENU_ITEM_UPLOAD_AVATAR = "id:menu_item_upload_avatar"
        const val ID_MENU_ITEM_DELETE_AVATAR = "id:menu_item_delete_avatar"
        const val ID_MENU_ITEM_UPLOAD_COVER = "id:menu_item_upload_cover"
        const val ID_MENU_ITEM_DELETE_COVER = "id:menu_item_delete_cover"
        const val ID_MENU_ITEM_CANCEL_REQUEST = "id:menu_item_cancel_request"
        const val ID_MENU_ITEM_LEAVE_TEAM = "id:menu_item_leave_team"

        /**
         * These two tags equal TAG_EDIT_SOCIAL_NETWORK and TAG_OPTIONS_MENU. They are the tags
         * passed to show for the social-network edit sheet and for the social-network list and ads
         * description dialogs.
         */
        private const val FRAGMENT_TAG_EDIT_SOCIAL_NETWORK = "tag:edit_social_network"
        private const val FRAGMENT_TAG_OPTIONS_MENU = "tag:club_profile_options_menu"

        /**
         * These ids are given to the items built in the cover, avatar and club-member menus and
         * are checked again in those menus' click listeners. Any other id reaching one of those
         * listeners makes it throw IllegalArgumentException.
         */
        private const val MENU_ITEM_UPLOAD_COVER = "id:menu_item_upload_cover"
        private const val MENU_ITEM_DELETE_COVER = "id:menu_item_delete_cover"
        private const val MENU_ITEM_UPLOAD_AVATAR = "id:menu_item_upload_avatar"
        private const val MENU_ITEM_DELETE_AVATAR = "id:menu_item_delete_avatar"
        private const val MENU_ITEM_LEAVE_THE_TEAM = "id:menu_item_leave_team"
        private const val MENU_ITEM_CANCEL_REQUEST = "id:menu_item_cancel_request"
    }

    // launcher for gallery request
    private val pickMedia: ActivityResultLauncher<PickVisualMediaRequest> =
        fragment.registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                // PickVisualMedia delivers the chosen image's Uri, or null when the picker closes
                // without a choice. Each outcome becomes its own event, so the state hears about
                // both.
                uiEvents.accept(UiEvent.ImageSelected(uri))
            } else {
                // Cancelling still emits an event, because it is the only signal the state gets
                // that the picker closed without an image.
                uiEvents.accept(UiEvent.ImagePickerCancelled)
            }
        }

    /**
     * Each view below is assigned in bindViews; the assignment subscribes it to states and forwards
     * its clicks to uiEvents, through the small selectors, binders and click mappers of this
     * package. Reading one before it is assigned throws IllegalStateException.
     */
    private var imageViewCover: ImageView by didSet {
        // Taps on the cover become events through CoverClickEvent. The image is rebound only when
        // the value picked by CoverUrlMapper differs from the previous one.
        it.clicks().map(CoverClickEvent).subscribe(uiEvents).addTo(disposeBag)
        states.map(CoverUrlMapper).distinctUntilChanged().subscribe(CoverBinder(it)).addTo(disposeBag)
    }

    private var iconVerification: ImageView by didSet {
        // The RxBinding visibility consumer shows the view for true and hides it with GONE, its
        // default, for false. Deduplicating first means the view is touched only on a real change.
        states.map(IconVerificationVisible).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
    }

    private var iconCover: ImageView by didSet {
        states.map(CoverIconPredicate).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
    }

    private var imageViewAvatar: ImageView by didSet {
        it.clicks().map(AvatarClickEvent).subscribe(uiEvents).addTo(disposeBag)
        // Unlike most views here, the avatar compares whole states with AvatarSameCheck instead of
        // a mapped value. AvatarBinder therefore receives the full ViewModel each time the check
        // reports a difference.
        states.distinctUntilChanged(AvatarSameCheck).subscribe(AvatarBinder(it)).addTo(disposeBag)
    }

    private var iconAvatar: ImageView by didSet {
        states.map(AvatarIconPredicate).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
    }

    private var descriptionText: FieldView by didSet {
        // DescriptionSelector picks the text for the field. The group around the field is shown or
        // hidden separately, through groupDescription.
        states.map(DescriptionSelector).distinctUntilChanged().subscribe(DescriptionBinder(it)).addTo(disposeBag)
        // A tap on the description field is mapped to an event regardless of the current state.
        it.clicks().map(DescriptionClickedMapper).subscribe(uiEvents).addTo(disposeBag)
    }

    private var groupDescription: Group by didSet {
        states.map(GroupDescriptionPredicate).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
    }

    private var textViewClubName: TextView by didSet {
        states.map(ClubNameMapper).distinctUntilChanged().subscribe(ClubNameBinder(it)).addTo(disposeBag)
    }

    private var textViewClubType: TextView by didSet {
        // ClubTypeTextMapper is built around this same TextView. Its output reaches
        // ClubTypeTextSetter only when it differs from the last value.
        states.map(ClubTypeTextMapper(it)).distinctUntilChanged().subscribe(ClubTypeTextSetter(it)).addTo(disposeBag)
    }

    private var textAddress: FieldView by didSet {
        // The text and the visibility of the address field are two independent subscriptions on
        // the same states: AddressMapper feeds the text and AddressNotBlank feeds the visibility.
        states.map(AddressMapper).distinctUntilChanged().subscribe(AddressFieldBinder(it)).addTo(disposeBag)
        states.map(AddressNotBlank).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
    }

    private var disabilitySupportText: FieldView by didSet {
        // The label is a fixed string resource set once when the view is assigned. Only the
        // field's visibility follows the state.
        it.setText(it.context.getString(R.string.working_with_disabilities))
        states.map(DisabilitySupportSelector).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
    }

    private var aliasText: FieldView by didSet {
        states.map(AliasTextSelector).distinctUntilChanged().subscribe(AliasTextBinder(it)).addTo(disposeBag)
    }

    private var webText: FieldView by didSet {
        // The URL text and the field's visibility come from two separate selectors, WebUrlMapper
        // and WebUrlNotBlankMapper.
        states.map(WebUrlMapper).distinctUntilChanged().subscribe(WebTextSetter(it)).addTo(disposeBag)
        states.map(WebUrlNotBlankMapper).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
        // Taps on the website field go to uiEvents through WebSocialNetworkEventMapper, the same
        // way the social icons forward theirs.
        it.clicks().map(WebSocialNetworkEventMapper).subscribe(uiEvents).addTo(disposeBag)
    }

    private var buttonRequestToJoin: AppCompatCheckedTextView by didSet {
        // Three streams drive this button: its taps, its label from the club member status, and
        // its visibility. Each is deduplicated on its own value.
        it.clicks().map(RequestToJoinClickedMapper).subscribe(uiEvents).addTo(disposeBag)
        states.map(ClubMemberStatusSelector).distinctUntilChanged().subscribe(RequestToJoinTextUpdater(it)).addTo(disposeBag)
        states.map(RequestToJoinVisibilityPredicate).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
    }

    private var clubView: View by didSet { }

    private var groupBecomeManager: Group by didSet {
        // Only the group's visibility follows the state. Its button, assigned separately, carries
        // the click.
        states.map(BecomeManagerVisibilityPredicate).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
    }

    private var buttonBecomeManager: View by didSet {
        it.clicks().map(BecomeManagerClickedMapper).subscribe(uiEvents).addTo(disposeBag)
    }

    private var groupSocial: View by didSet {
        states.map(SocialNetworksVisibilityPredicate).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
        // The social group and the add link below both map taps through
        // SocialNetworksClickedMapper, so a tap on either sends the same event.
        it.clicks().map(SocialNetworksClickedMapper).subscribe(uiEvents).addTo(disposeBag)
    }

    private var iconVK: View by didSet {
        // Each of the seven network icons pairs one visibility selector with one click mapper and
        // is wired the same way. Adding a network means adding a property like this one and
        // assigning it in bindViews.
        states.map(IconVkVisible).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
        it.clicks().map(IconVkClick).subscribe(uiEvents).addTo(disposeBag)
    }

    private var iconYoutube: View by didSet {
        states.map(IconYoutubeVisible).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
        it.clicks().map(IconYoutubeClick).subscribe(uiEvents).addTo(disposeBag)
    }

    private var iconTwitch: View by didSet {
        states.map(IconTwitchVisible).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
        it.clicks().map(IconTwitchClick).subscribe(uiEvents).addTo(disposeBag)
    }

    private var iconInstagram: View by didSet {
        states.map(IconInstagramVisible).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
        it.clicks().map(IconInstagramClick).subscribe(uiEvents).addTo(disposeBag)
    }

    private var iconDiscord: View by didSet {
        // Discord takes its visibility from DiscordIconPredicate but is otherwise wired like the
        // other icons.
        states.map(DiscordIconPredicate).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
        it.clicks().map(IconDiscordClick).subscribe(uiEvents).addTo(disposeBag)
    }

    private var iconFacebook: View by didSet {
        states.map(IconFacebookVisible).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
        it.clicks().map(IconFacebookClick).subscribe(uiEvents).addTo(disposeBag)
    }

    private var iconTwitter: View by didSet {
        states.map(IconTwitterVisible).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
        it.clicks().map(IconTwitterClick).subscribe(uiEvents).addTo(disposeBag)
    }

    private var textAddSocialNetwork: View by didSet {
        states.map(AddSocialNetworkVisible).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
        it.clicks().map(SocialNetworksClickedMapper).subscribe(uiEvents).addTo(disposeBag)
    }

    private var textAdditionalSocialNetworks: TextView by didSet {
        // The label's visibility and its text are separate subscriptions.
        // AdditionalSocialNetworksBinder only receives a new label when it differs from the last
        // one.
        states.map(AdditionalSocialNetworksNonZero).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
        states.map(AdditionalSocialNetworksLabel).distinctUntilChanged()
            .subscribe(AdditionalSocialNetworksBinder(it)).addTo(disposeBag)
    }

    private var groupLeague: View by didSet {
        states.map(LeagueVisibilityPredicate).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
        // A tap anywhere on the league container sends the event mapped by LeagueClickedMapper.
        it.clicks().map(LeagueClickedMapper).subscribe(uiEvents).addTo(disposeBag)
    }

    private var leagueName: TextView by didSet {
        // States without a league are dropped, so the name mapper never meets a missing league.
        states.filter(LeagueVisible).map(LeagueNameMapper).distinctUntilChanged()
            .subscribe(LeagueNameBinder(it)).addTo(disposeBag)
    }

    private var groupCandidates: View by didSet {
        states.map(CandidatesVisibilityPredicate).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
        it.clicks().map(CandidatesClickedMapper).subscribe(uiEvents).addTo(disposeBag)
    }

    private var textCandidateCount: TextView by didSet {
        // CandidatesCountMapper reads candidatesCount, which the state already holds as a String.
        states.map(CandidatesCountMapper).distinctUntilChanged().subscribe(CandidatesCountBinder(it)).addTo(disposeBag)
    }

    private var groupAds: View by didSet {
        states.map(GroupAdsVisibilityPredicate).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
    }

    private var textAds: TextView by didSet {
        // Without ads the title carries an info icon, and a tap explains what ads are for.
        states.map(AdsEmptyPredicate).distinctUntilChanged().subscribe(AdsIconSetter(it)).addTo(disposeBag)
        // The tap is forwarded whatever the state, including when ads exist and no info icon is
        // shown.
        it.clicks().map(AdsDescriptionClick).subscribe(uiEvents).addTo(disposeBag)
    }

    private var textSeeAllAds: View by didSet {
        // The see-all link and the empty-list description take opposite selectors on the vacancy
        // list, VacancyListNotEmpty and VacancyListEmpty.
        states.map(VacancyListNotEmpty).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
        it.clicks().map(AdsAllClick).subscribe(uiEvents).addTo(disposeBag)
    }

    private var textDescriptionAds: TextView by didSet {
        states.map(VacancyListEmpty).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
    }

    private var buttonAddAds: View by didSet {
        // Ads are created by the club's managers.
        states.map(SportClubManagerPredicate).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
        // The add button's click is wired whether or not it is visible. A hidden view receives no
        // taps, so this only fires while the predicate allows it.
        it.clicks().map(AdsAddClickedMapper).subscribe(uiEvents).addTo(disposeBag)
    }

    private var listAds: RecyclerView by didSet {
        // The list's visibility follows AdsVisible independently of the group and of the
        // empty-state text.
        states.map(AdsVisible).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)

        // Decorations are cleared first so that a second assignment does not stack padding.
        it.removeItemDecorations()
        it.addItemDecoration(CommonListPaddingDecoration(0, 8))

        // A fresh adapter is made on each assignment. AdsItemsBinder pushes the state's vacancies
        // into it only when AdsSameCheck reports that two states differ.
        val adapter = HeterogeneousAdapter()
        // AdsAllClickListener is given this view and receives the taps on individual vacancy rows.
        adapter.addDelegate(vacancyDelegate(false, false, itemClickListener = AdsAllClickListener(this)))
        states.distinctUntilChanged(AdsSameCheck).subscribe(AdsItemsBinder(adapter)).addTo(disposeBag)
        it.adapter = adapter
    }

    private var groupSportsmen: View by didSet {
        states.map(SportsmenVisibilityPredicate).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
        it.clicks().map(SportsmenClickedMapper).subscribe(uiEvents).addTo(disposeBag)
    }

    private var listSportsmen: RecyclerView by didSet {
        // Decorations are cleared first for the same reason as on the ads list, so a second
        // assignment leaves exactly one padding decoration.
        it.removeItemDecorations()
        it.addItemDecoration(CommonListPaddingDecoration(16, 16))

        val adapter = HeterogeneousAdapter()
        adapter.addDelegate(sportsmenDelegate(SportsmanClickListener(this)))
        // SportsmenSameComparator decides when a new state counts as changed, and
        // SportsmenAdapterUpdater then refills the adapter from it.
        states.distinctUntilChanged(SportsmenSameComparator).subscribe(SportsmenAdapterUpdater(adapter)).addTo(disposeBag)
        it.adapter = adapter
    }

    private var groupManagers: View by didSet {
        states.map(ManagersVisibilityPredicate).distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
        it.clicks().map(ManagersClickedMapper).subscribe(uiEvents).addTo(disposeBag)
    }

    private var textManagers: TextView by didSet {
        // ManagersTitleMapper is built around the same TextView that ManagersTitleBinder writes
        // to. A title is written only when it differs from the last one.
        states.map(ManagersTitleMapper(it)).distinctUntilChanged().subscribe(ManagersTitleBinder(it)).addTo(disposeBag)
    }

    private var listManagers: RecyclerView by didSet {
        it.removeItemDecorations()
        it.addItemDecoration(CommonListPaddingDecoration(16, 16))

        val adapter = HeterogeneousAdapter()
        // Taps on manager rows go to UserProfileClickListener, which is built with this view.
        adapter.addDelegate(managerDelegate(UserProfileClickListener(this)))
        // The managers list is refilled only when ManagersSameComparator reports a difference
        // between two states.
        states.distinctUntilChanged(ManagersSameComparator).subscribe(ManagersAdapterUpdater(adapter)).addTo(disposeBag)
        it.adapter = adapter
    }

    /**
     * This holds the most recently created edit sheet. A new instance replaces it each time the
     * edit flag turns on, and it stays null until the first sheet is shown.
     */
    private var editSocialNetworkDialog: EditTextBottomDialogFragment? = null

    /**
     * Shared by setupNotifications, setupErrorNotifications and configureInternetLoss. Whichever
     * handler ran last decides which Snackbar is held here and later dismissed.
     */
    private var notification: Snackbar? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // binding is stored before returning so bindViews can read it. The false argument inflates
        // the layout without attaching it to container, leaving attachment to the fragment.
        binding = FragmentClubProfileBinding.inflate(inflater, container, false)
        return binding?.root
    }

    private fun setupErrorNotifications(view: View) {
        // Only changes in error pass this filter. Throwable does not override equals, so a new
        // exception instance with the same message still counts as a change and shows a new
        // Snackbar.
        states
            .distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe {
                // An error is shown only while the root view is on screen. The Snackbar stays
                // until something dismisses it, and a null message falls back to the literal text
                // "Error".
                notification = if (view.isShown && it.error != null) {
                    Snackbar.make(
                        view,
                        it.error?.message ?: "Error",
                        Snackbar.LENGTH_INDEFINITE
                    ).apply { show() }
                } else {
                    // When the error clears, or arrives while the view is not shown, whatever
                    // Snackbar is held is dismissed, even one that another handler showed.
                    notification?.dismiss()
                    null
                }
            }
            .addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        // Only changes of showInternetConnectionLoss reach the handler, so the message is built
        // once per loss and removed once on recovery.
        states.map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    // The current Snackbar, whether a copy notice or an error, is dismissed first
                    // so the connection message replaces it instead of appearing over it.
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar.make(
                        view,
                        ooo.just.common.R.string.no_internet_connection,
                        Snackbar.LENGTH_INDEFINITE
                    ).apply { show() }
                } else {
                    // On recovery the held Snackbar is dismissed and cleared, whichever handler
                    // showed it.
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    private fun configurePictureChooser() {
        // The picker launches only when imageSelectionVisible changes from false to true. A state
        // that stays true does not relaunch it, so the flag must go back to false before the
        // picker can open again.
        states.map { it.imageSelectionVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    // ImageOnly limits the system picker to images. The result comes back later
                    // through the pickMedia callback, not through this subscription.
                    pickMedia.launch(
                        PickVisualMediaRequest(
                            ActivityResultContracts.PickVisualMedia.ImageOnly
                        )
                    )
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Every view property is assigned before the configure calls, and each assignment runs its
     * didSet block, so all per-view subscriptions exist before the dialogs and notifications are
     * set up. Calling this again on the same instance runs every block again and adds another set
     * of subscriptions to disposeBag.
     */
    override fun bindViews(binding: FragmentClubProfileBinding) = with(binding) {
        clubView = scrollviewClubprofile
        imageViewCover = imageviewClubprofileCover
        imageViewAvatar = imageviewClubprofileAvatar
        iconCover = imageviewClubprofileCoverIcon
        iconVerification = imageviewClubprofileVerificationIcon
        iconAvatar = imageviewClubprofileAvatarIcon
        textViewClubName = textviewClubprofileName
        textViewClubType = textviewClubprofileType
        buttonRequestToJoin = buttonClubprofileRequestToJoin
        textAddress = fieldviewClubprofileAddress
        disabilitySupportText = fieldviewClubprofileDisabilitySupport
        aliasText = fieldviewClubprofileAlias
        webText = fieldviewClubprofileWeb
        descriptionText = fieldviewClubprofileDescription
        groupSocial = constraintlayoutClubprofileSocialNetworks
        iconVK = imagebuttonClubprofileVk
        iconYoutube = imagebuttonClubprofileYoutube
        iconTwitch = imagebuttonClubprofileTwitch
        iconInstagram = imagebuttonClubprofileInstagram
        iconDiscord = imagebuttonClubprofileDiscord
        iconFacebook = imagebuttonClubprofileFacebook
        iconTwitter = imagebuttonClubprofileTwitter
        textAddSocialNetwork = textviewClubprofileAdd
        textAdditionalSocialNetworks = textviewClubprofileAdditionalSocialNetworks
        groupLeague = containerClubprofileLeague
        leagueName = textviewClubprofileLeague
        groupCandidates = containerClubprofileCandidates
        textCandidateCount = textviewClubprofileCandidateCount
        groupAds = containerClubprofileAds
        textAds = textviewClubprofileAds
        textSeeAllAds = textviewClubprofileSeeAllAds
        textDescriptionAds = textviewClubprofileAdsDescription
        listAds = recyclerviewClubprofileAds
        buttonAddAds = buttonClubprofileAdsCreate
        groupSportsmen = containerClubprofileSportsmen
        listSportsmen = recyclerviewClubprofileSportsmen
        groupManagers = containerClubprofileManagers
        textManagers = textviewClubprofileManagers
        listManagers = recyclerviewClubprofileManagers
        groupDescription = groupClubprofileDescriptionField
        groupBecomeManager = groupClubprofileBecomeManager
        buttonBecomeManager = buttonClubprofileBecomeManager

        // The three notification handlers all subscribe to states and share the notification
        // field. Their later emissions can dismiss each other's Snackbars.
        setupNotifications(root)
        setupErrorNotifications(root)
        // The root's context is passed to the dialog and menu builders, which use it for strings
        // and drawables.
        configureSocialNetworks(context = root.context)
        configureAddEditSocialNetworks(context = root.context)
        configureAdsDescriptionDialog()
        configureCoverOptionsMenu(root.context)
        configureAvatarOptionsMenu(root.context)
        configureClubMemberOptionsMenu(root.context)
        configureInternetLoss(root)
        configurePictureChooser()
    }

    /**
     * Only changes in isTextCopiedNotificationVisible pass to the handler.
     */
    private fun setupNotifications(view: View) {
        states
            .distinctUntilChanged { state, newState ->
                state.isTextCopiedNotificationVisible == newState.isTextCopiedNotificationVisible
            }
            .subscribe { model ->
                if (view.isShown && notification?.isShown != true && model.isTextCopiedNotificationVisible) {
                    // A copy notice appears only when the root is on screen and no held Snackbar
                    // is currently shown, so an error or connection message is not covered by it.
                    notification = Snackbar
                        .make(
                            view,
                            if (model.isTextCopiedNotificationVisible) R.string.copied_to_clipboard else R.string.unknown_error,
                            Snackbar.LENGTH_INDEFINITE
                        )
                        .also(Snackbar::show)
                } else if (!model.isTextCopiedNotificationVisible) {
                    // When the flag turns off, the held Snackbar is dismissed even if another
                    // handler showed it.
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    private fun configureAddEditSocialNetworks(context: Context) {
        states
            .distinctUntilChanged { state, newState ->
                state.isAddEditSocialNetworkVisible == newState.isAddEditSocialNetworkVisible
            }
            .subscribe { model ->
                val isAddEditSocialNetworkVisible = model.isAddEditSocialNetworkVisible
                // The filter above reacts only to isAddEditSocialNetworkVisible, so changing
                // socialNetwork or socialNetworkUrl while the sheet is open does not rebuild it.
                // The values used here are those of the state that flipped the flag.
                val socialNetwork = model.socialNetwork
                val socialNetworkUrl = model.socialNetworkUrl
                // The visibility check keeps a second sheet from being built over one that is
                // already showing.
                if (isAddEditSocialNetworkVisible &&
                    editSocialNetworkDialog?.isVisible != true
                ) {
                    // The title and hint come from the network's string resources. The button
                    // reads add when socialNetworkUrl is empty and edit otherwise. For example, VK
                    // with an empty URL gives the VK title, the VK hint and an add button.
                    editSocialNetworkDialog = EditTextBottomDialogFragment
                        .newInstance(
                            titleText = when (socialNetwork) {
                                SocialNetwork.VK -> R.string.vkontakte
                                SocialNetwork.Facebook -> R.string.facebook
                                SocialNetwork.Twitter -> R.string.twitter
                                SocialNetwork.Battlenet -> R.string.battlenet
                                SocialNetwork.Youtube -> R.string.youtube
                                SocialNetwork.Twitch -> R.string.twitch
                                SocialNetwork.Instagram -> R.string.instagram
                                SocialNetwork.TikTok -> R.string.tiktok
                                SocialNetwork.Skype -> R.string.skype
                                SocialNetwork.Discord -> R.string.discord
                                SocialNetwork.Web -> R.string.web
                                // For a null network both when expressions yield null, and the
                                // Elvis operator turns that into an empty title and an empty hint.
                                null -> null
                            }?.let(context::getString) ?: "",
                            editText = socialNetworkUrl,
                            editHint = when (socialNetwork) {
                                SocialNetwork.VK -> R.string.vk_hit
                                SocialNetwork.Facebook -> R.string.facebook_hit
                                SocialNetwork.Twitter -> R.string.twitter_hit
                                SocialNetwork.Battlenet -> R.string.battlenet_hit
                                SocialNetwork.Youtube -> R.string.youtube_hint
                                SocialNetwork.Twitch -> R.string.twitch_hint
                                SocialNetwork.Instagram -> R.string.instagram_hint
                                SocialNetwork.TikTok -> R.string.tiktok_hint
                                SocialNetwork.Skype -> R.string.skype_hint
                                SocialNetwork.Discord -> R.string.discord_hint
                                SocialNetwork.Web -> R.string.web_link
                                null -> null
                            }?.let(context::getString) ?: "",
                            buttonTitle = (if (socialNetworkUrl.isEmpty())
                                R.string.add
                            else R.string.edit)
                                .let(context::getString)
                        )
                        .apply {
                            // The listener is built with this view and set before show, so it is
                            // in place when the sheet appears.
                            setListener(SocialNetworkEditListener(this@ClubProfileView))
                            // The qualifier is needed because inside apply the receiver is the
                            // dialog, and a Fragment has its own fragmentManager property. The
                            // constructor's manager is the one meant here.
                            show(this@ClubProfileView.fragmentManager, FRAGMENT_TAG_EDIT_SOCIAL_NETWORK)
                        }
                } else if (!isAddEditSocialNetworkVisible &&
                    editSocialNetworkDialog?.isVisible == true
                ) {
                    // The sheet is dismissed only if it is visible, so a sheet the user has
                    // already closed is left alone.
                    editSocialNetworkDialog?.dismiss()
                }
            }
            .addTo(disposeBag)

        // The error flag goes to whichever sheet was created last, and the safe call drops it
        // while no sheet exists. A sheet created later only gets the flag after its value changes
        // again.
        states
            .map { it.isUpdatingSocialNetworkErrorVisible }
            .distinctUntilChanged()
            .subscribe { visible -> editSocialNetworkDialog?.setErrorVisibility(visible) }
            .addTo(disposeBag)
    }

    private fun configureAdsDescriptionDialog() {
        // One dialog instance is created per call and reused for every show and dismiss that
        // follows.
        val dialog = ClubAdsDescriptionDialog()

        states
            .map { it.adsDescriptionShow }
            .distinctUntilChanged()
            .subscribe { show ->
                if (show && !dialog.isVisible)
                    // The isVisible guards keep the dialog from being shown twice or dismissed
                    // after it has already closed.
                    dialog.show(fragmentManager, FRAGMENT_TAG_OPTIONS_MENU)
                else if (!show && dialog.isVisible)
                    dialog.dismiss()
            }
            .addTo(disposeBag)

        // Cancelling the dialog is reported as AdsShowDescriptionClicked.
        dialog
            .cancelListener = { uiEvents.accept(UiEvent.AdsShowDescriptionClicked) }
    }


    private fun configureSocialNetworks(context: Context) {
        // One list sheet and one adapter are built per call. The adapter's rows follow
        // addEditSocialNetworks, while the sheet's visibility follows a separate flag.
        val dialog = ListBottomDialogFragment()
            .apply { setTitle(context.getString(R.string.social_networks)) }

        val adapter = HeterogeneousAdapter()
            .apply {
                // A row tap in View mode sends SocialNetworkClicked, and a row tap in any other
                // mode sends AddEditSocialNetworkClicked. The row's button always sends
                // AddEditSocialNetworkClicked.
                addDelegate(
                    socialNetworkAdapterDelegate(
                        itemClickListener = {
                            uiEvents.accept(
                                if (it.mode == SocialNetworkMode.View)
                                    UiEvent.SocialNetworkClicked(it.socialNetwork)
                                else
                                    UiEvent.AddEditSocialNetworkClicked(it.socialNetwork)
                            )
                        },
                        buttonClickListener = { uiEvents.accept(UiEvent.AddEditSocialNetworkClicked(it.socialNetwork)) }
                    )
                )
            }

        // Two lists count as equal when they have the same size and every new pair is in the old
        // list, so a reordering alone does not refill the adapter. For example, [(VK, View), (Web,
        // View)] followed by its reverse is skipped. With duplicates, [A, A, B] then [A, B, B] is
        // also skipped.
        states
            .map { it.addEditSocialNetworks }
            .distinctUntilChanged { addEditSocialNetworks, newAddEditSocialNetworks ->
                addEditSocialNetworks.size == newAddEditSocialNetworks.size &&
                        addEditSocialNetworks.containsAll(newAddEditSocialNetworks)
            }
            .subscribe { list ->
                adapter.items = list.map { (socialNetwork, mode) ->
                    SocialNetworkItem(socialNetwork, mode)
                }
            }
            .addTo(disposeBag)

        dialog
            .setAdapter(adapter)

        // The shared option-menu decoration is added once, when the sheet is built.
        dialog
            .addItemDecoration(OptionMenuItemDecoration)

        // Showing and hiding follow isAddEditSocialNetworksListVisible, with the same visibility
        // guards as the ads dialog.
        states
            .map { it.isAddEditSocialNetworksListVisible }
            .distinctUntilChanged()
            .subscribe { show ->
                if (show && !dialog.isVisible)
                    dialog.show(fragmentManager, FRAGMENT_TAG_OPTIONS_MENU)
                else if (!show && dialog.isVisible)
                    dialog.dismiss()
            }
            .addTo(disposeBag)

        // Closing the list without a choice is reported as SocialNetworksCanceled.
        dialog
            .cancelListener = { uiEvents.accept(UiEvent.SocialNetworksCanceled) }
    }

    /**
     * The cover sheet is built once, its items are refilled whenever coverUrl changes, and it is
     * shown or hidden by coverOptionsMenuVisible.
     */
    private fun configureCoverOptionsMenu(context: Context) {
        val dialogFragment = ListBottomDialogFragment()
        val adapter = IconedTextAdapter<OptionsMenuItem>()

        // Any menuId other than the two cover ids throws IllegalArgumentException, so an item
        // added to this menu also needs a branch here.
        adapter.setItemClickListener {
            when (it.menuId) {
                MENU_ITEM_UPLOAD_COVER -> uiEvents.accept(UiEvent.CoverUploadClicked)
                MENU_ITEM_DELETE_COVER -> uiEvents.accept(UiEvent.CoverDeleteClicked)
                else -> throw IllegalArgumentException()
            }
        }

        // The items are rebuilt only when coverUrl changes. Other state changes leave them as they
        // are.
        states
            .distinctUntilChanged { a, b ->
                a.coverUrl == b.coverUrl
            }
            .subscribe { viewModel ->
                val menuItems = mutableListOf<OptionsMenuItem>()

                // The upload item is always added first.
                menuItems.add(
                    OptionsMenuItem(
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_upload_black),
                        text = context.resources.getString(R.string.upload_new_cover),
                        menuId = MENU_ITEM_UPLOAD_COVER
                    )
                )

                // Delete is offered only when a cover exists. An empty coverUrl gives a one-item
                // menu, and any non-empty value gives two items, upload then delete.
                if (viewModel.coverUrl.isNotEmpty()) {
                    menuItems.add(
                        OptionsMenuItem(
                            icon = ContextCompat.getDrawable(context, R.drawable.ic_delete_black),
                            text = context.resources.getString(R.string.delete_cover),
                            menuId = MENU_ITEM_DELETE_COVER
                        )
                    )
                }

                adapter.updateItems(menuItems)
                // notifyDataSetChanged redraws all rows after the item list is swapped.
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)

        // The adapter, decoration and title are set on the sheet before it is first shown.
        dialogFragment.setAdapter(adapter)
        dialogFragment.addItemDecoration(OptionMenuItemDecoration)
        dialogFragment.setTitle(context.resources.getString(R.string.profile_cover))

        states
            .map { it.coverOptionsMenuVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !dialogFragment.isVisible) {
                    dialogFragment.show(fragmentManager, TAG_COVER_OPTIONS_MENU)
                } else if (!it && dialogFragment.isVisible) {
                    dialogFragment.dismiss()
                }
            }
            .addTo(disposeBag)

        // The cover and avatar menus both report a cancel as ImageOptionsMenuCanceled, so this
        // event alone does not say which menu was closed.
        dialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.ImageOptionsMenuCanceled)
        }
    }

    /**
     * Mirrors the cover menu, using avatarUrl, avatarOptionsMenuVisible and the avatar ids and
     * strings.
     */
    private fun configureAvatarOptionsMenu(context: Context) {
        val dialogFragment = ListBottomDialogFragment()
        val adapter = IconedTextAdapter<OptionsMenuItem>()

        // Ids other than the two avatar ids throw IllegalArgumentException.
        adapter.setItemClickListener {
            when (it.menuId) {
                MENU_ITEM_UPLOAD_AVATAR -> uiEvents.accept(UiEvent.AvatarUploadClicked)
                MENU_ITEM_DELETE_AVATAR -> uiEvents.accept(UiEvent.AvatarDeleteClicked)
                else -> throw IllegalArgumentException()
            }
        }

        states
            .distinctUntilChanged { a, b ->
                a.avatarUrl == b.avatarUrl
            }
            .subscribe { viewModel ->
                val menuItems = mutableListOf<OptionsMenuItem>()
                menuItems.add(
                    OptionsMenuItem(
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_upload_black),
                        text = context.resources.getString(R.string.upload_new_avatar),
                        menuId = MENU_ITEM_UPLOAD_AVATAR
                    )
                )

                // With an empty avatarUrl only the upload item is listed.
                if (viewModel.avatarUrl.isNotEmpty()) {
                    menuItems.add(
                        OptionsMenuItem(
                            icon = ContextCompat.getDrawable(context, R.drawable.ic_delete_black),
                            text = context.resources.getString(R.string.delete_avatar),
                            menuId = MENU_ITEM_DELETE_AVATAR
                        )
                    )
                }

                adapter.updateItems(menuItems)
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)

        dialogFragment.setAdapter(adapter)
        dialogFragment.addItemDecoration(OptionMenuItemDecoration)
        dialogFragment.setTitle(context.resources.getString(R.string.avatar))

        states
            .map { it.avatarOptionsMenuVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !dialogFragment.isVisible) {
                    // TAG_AVATAR_OPTIONS_MENU is the fragment tag for this sheet.
                    dialogFragment.show(fragmentManager, TAG_AVATAR_OPTIONS_MENU)
                } else if (!it && dialogFragment.isVisible) {
                    dialogFragment.dismiss()
                }
            }
            .addTo(disposeBag)


        dialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.ImageOptionsMenuCanceled)
        }
    }

    /**
     * Shows a sheet with a single item, and which item it holds depends on clubMemberStatus.
     */
    private fun configureClubMemberOptionsMenu(context: Context) {
        val dialogFragment = ListBottomDialogFragment()
        val adapter = IconedTextAdapter<OptionsMenuItem>()

        adapter.setItemClickListener {
            when(it.menuId) {
                // Both items send CancelRequestToJoinToClubClicked, so leaving the team and
                // withdrawing a request reach the state as the same event.
                MENU_ITEM_LEAVE_THE_TEAM -> uiEvents.accept(UiEvent.CancelRequestToJoinToClubClicked)
                MENU_ITEM_CANCEL_REQUEST -> uiEvents.accept(UiEvent.CancelRequestToJoinToClubClicked)
                else -> throw IllegalArgumentException()
            }
        }

        states
            .distinctUntilChanged { a, b ->
                a.clubMemberStatus == b.clubMemberStatus
            }
            .subscribe { viewModel ->
                val menuItem = if (viewModel.clubMemberStatus == ClubMemberStatus.InMembers) {
                    OptionsMenuItem(
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_leave_black),
                        text = context.resources.getString(R.string.leave_the_team),
                        menuId = MENU_ITEM_LEAVE_THE_TEAM
                    )
                } else {
                    OptionsMenuItem(
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_cancel_request),
                        text = context.resources.getString(R.string.cancel_request),
                        menuId = MENU_ITEM_CANCEL_REQUEST
                    )
                }

                // The list always holds exactly one item.
                adapter.updateItems(listOf(menuItem))
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)

        dialogFragment.setAdapter(adapter)
        dialogFragment.addItemDecoration(OptionMenuItemDecoration)
        dialogFragment.setTitle(context.resources.getString(R.string.options))

        states
            .map { it.clubMemberOptionsVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !dialogFragment.isVisible) {
                    // TAG_CLUB_MEMBER_OPTIONS_MENU is the fragment tag for this sheet.
                    dialogFragment.show(fragmentManager, TAG_CLUB_MEMBER_OPTIONS_MENU)
                } else if (!it && dialogFragment.isVisible) {
                    dialogFragment.dismiss()
                }
            }
            .addTo(disposeBag)


        dialogFragment.setCancelListener {
            // Closing the sheet without a choice is reported as DismissClubMemberOptionsClicked,
            // not as a cancel of the request.
            uiEvents.accept(UiEvent.DismissClubMemberOptionsClicked)
        }
    }

    /**
     * The objects carry no data. The classes carry what their handler needs, such as a picked Uri,
     * a vacancy or a SocialNetwork. None of them are data classes, so two instances with the same
     * payload are not equal.
     */
    sealed class UiEvent {
        object DismissImagePicker : UiEvent()
        object AvatarUploadClicked : UiEvent()
        object AvatarDeleteClicked : UiEvent()
        object AvatarClicked : UiEvent()
        object CoverUploadClicked : UiEvent()
        object CoverDeleteClicked : UiEvent()
        object CoverClicked : UiEvent()
        object LeagueClicked : UiEvent()
        object ImagePickerCancelled : UiEvent()
        object ImageOptionsMenuCanceled : UiEvent()
        object SocialNetworksCanceled : UiEvent()
        object SocialNetworksClicked : UiEvent()
        object DismissClubMemberOptionsClicked : UiEvent()
        object RequestToJoinToClubClicked : UiEvent()
        object CancelRequestToJoinToClubClicked : UiEvent()
        object BecomeManagerClicked : UiEvent()
        object DescriptionClicked : UiEvent()
        object SportsmenClicked : UiEvent()
        object AddEditSocialNetworkCanceled : UiEvent()
        object ManagersClicked : UiEvent()
        object CandidatesClicked : UiEvent()
        object AdsAddClicked : UiEvent()
        object AdsAllClicked : UiEvent()
        object AdsShowDescriptionClicked : UiEvent()

        class UserProfileClicked(val alias: String) : UiEvent()

        class ImageSelected(val uri: Uri) : UiEvent()

        class SocialNetworkLinkUpdated(val link: String) : UiEvent()

        class AdsClicked(val vacancyEntity: VacancyEntity) : UiEvent()

        class SocialNetworkClicked(val socialNetwork: SocialNetwork) : UiEvent()

        class AddEditSocialNetworkClicked(val socialNetwork: SocialNetwork) : UiEvent()
    }

    /**
     * A plain class without equals, so two states with identical fields are not equal. The
     * subscriptions in this class compare selected fields or use custom comparators instead of
     * whole states. A null socialNetwork gives the edit sheet an empty title and hint, an empty
     * socialNetworkUrl selects the add label, and error is compared by reference.
     */
    class ViewModel(
        val isSelf: Boolean,
        val isVerified: Boolean,
        val isSportClubManager: Boolean,
        val organizationType: OrganizationType,
        val coverUrl: String,
        val avatarUrl: String,
        val webUrl: String,
        val description: String,
        val name: String,
        val disabilitySupport: Boolean,
        val alias: String,
        val address: String,
        val isProfessional: Boolean,
        val clubMemberStatus: ClubMemberStatus,
        val clubMemberOptionsVisible: Boolean,
        val disciplineName: String,
        val discipline: JustDisciplineEntity?,
        val imageSelectionVisible: Boolean,
        val avatarOptionsMenuVisible: Boolean,
        val coverOptionsMenuVisible: Boolean,
        val isSocialNetworksVisible: Boolean,
        val socialNetworks: List<SocialNetwork>,
        val league: LeagueEntity?,
        val additionalSocialNetworks: Int,
        val isAddEditSocialNetworksListVisible: Boolean,
        val addEditSocialNetworks: List<Pair<SocialNetwork, SocialNetworkMode>>,
        val isAddEditSocialNetworkVisible: Boolean,
        val socialNetwork: SocialNetwork?,
        val socialNetworkUrl: String,
        val isAddSocialNetworkButtonVisible: Boolean,
        val isTextCopiedNotificationVisible: Boolean,
        val isUpdatingSocialNetworkErrorVisible: Boolean,
        val candidatesCount: String,
        val adsDescriptionShow: Boolean,
        val vacancyList: List<VacancyEntity>,
        val sportsmen: List<UserEntity>,
        val managers: List<SportClubManagerEntity>,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean,
    )
}
