/*
 * Drives the user profile screen in MVI style. ViewModel states arriving on `states` are mapped
 * onto visibility, text, list contents, bottom sheets, dialogs and snackbars. Clicks, dialog
 * callbacks and the photo picker result become UiEvent values pushed into `uiEvents`. In
 * bindViews, assigning each binding view to a bindOnSet property subscribes that view, and the
 * configure and setup methods build each dialog once and subscribe it, with every subscription
 * kept in disposeBag. Dialogs follow state flags: a flag turning true shows one, turning false
 * dismisses it, and a user cancel is reported back as an event.
 */
package ooo.just.features.userprofile.profile

import android.app.AlertDialog
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.dip
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.Pair
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.IconedTextAdapter
import ooo.just.common.platform.recyclerview.OptionsMenuItem
import ooo.just.common.platform.recyclerview.adapterdelegates.socialNetworkAdapterDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.sportClubAdapterDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.tournamentDelegate
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.items.SocialNetworkItem
import ooo.just.common.platform.recyclerview.items.SportClubItem
import ooo.just.common.platform.recyclerview.items.TournamentItem
import ooo.just.common.platform.ui.EditTextBottomDialogFragment
import ooo.just.common.platform.ui.FieldView
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.common.vendor.youtube.getVideoPresentationId
import ooo.just.domain.common.ContactStatus
import ooo.just.domain.common.Disability
import ooo.just.domain.common.Gender
import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.common.SocialNetworkMode
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.SportClubEntity
import ooo.just.features.userprofile.databinding.FragmentProfileBinding
import ooo.just.features.userprofile.profile.delegates.youtubeItemAdapterDelegate

/**
 * The fragment is used only to register the photo picker below; fragmentManager hosts every bottom
 * sheet and dialog fragment this view shows.
 */
class ProfileView(
    fragment: Fragment,
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<ProfileView.UiEvent, ProfileView.ViewModel, FragmentProfileBinding>() {

    /**
     * Registered in the constructor because the Activity Result API requires registration before
     * the fragment is created, so building this view later would throw. The picker's answer comes
     * back here as ImageSelected with the chosen uri, or as ImagePickerCancelled when the user
     * leaves without choosing and the uri is null.
     */
    private val pickMedia: ActivityResultLauncher<PickVisualMediaRequest> =
        fragment.registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                uiEvents.accept(UiEvent.ImageSelected(uri))
            } else {
                uiEvents.accept(UiEvent.ImagePickerCancelled)
            }
        }

    // region UI Event
    sealed interface UiEvent {
        /**
         * Object events carry no data. The class events are plain classes, not data classes, so
         * two of them with the same payload are not equal.
         */
        object Disappeared : UiEvent
        object SocialNetworksClicked : UiEvent
        /**
         * Sent from the social networks list for a row in SocialNetworkMode.View. A row in any
         * other mode, and the row's second click handler, send AddEditSocialNetworkClicked
         * instead.
         */
        class SocialNetworkClicked(val socialNetwork: SocialNetwork) : UiEvent
        class AddEditSocialNetworkClicked(val socialNetwork: SocialNetwork) : UiEvent
        object AddEditSocialNetworkCanceled : UiEvent
        class SocialNetworkLinkUpdated(val link: String) : UiEvent
        object SocialNetworksCanceled : UiEvent
        /**
         * The avatar options sheet sends the avatar upload and delete events, and the cover sheet
         * sends the cover ones; both sheets send ImageOptionsMenuCanceled when cancelled.
         */
        object AvatarUploadClicked : UiEvent
        object AvatarDeleteClicked : UiEvent
        object AvatarClicked : UiEvent
        /**
         * Sent when the full-screen avatar dialog is cancelled by back or an outside tap.
         */
        object ShowAvatarDialogCanceled : UiEvent
        object CoverUploadClicked : UiEvent
        object CoverDeleteClicked : UiEvent
        object CoverClicked : UiEvent
        object ImageOptionsMenuCanceled : UiEvent
        object ContactOptionsMenuCanceled : UiEvent
        object ContactButtonClicked : UiEvent
        /**
         * Both are sent by the RemoveFromContacts confirmation dialog. The OK button sends
         * Confirmed, while the cancel button and a back or outside cancel both send Canceled.
         */
        object RemovingFromContactsConfirmed : UiEvent
        object RemovingFromContactsCanceled : UiEvent
        /**
         * Sent by the single row of the contact options sheet, whichever of its two labels it
         * currently shows.
         */
        object CancelAddingToContactsClicked : UiEvent
        object OpenContactsScreenClicked : UiEvent
        object AliasClicked : UiEvent
        object PhoneClicked : UiEvent
        object ReviewBioClicked : UiEvent
        object SendTelegramMessage : UiEvent
        object ShowVideoPresentationClicked : UiEvent
        object ShowMoreSportClub : UiEvent
        class SportClubClick(val sportClubEntity: SportClubEntity) : UiEvent
        object HideVideoPresentationClicked : UiEvent
        object CancelDisability : UiEvent
        object DisabilityClicked : UiEvent
        object ShareAliasClicked : UiEvent
        object SharePhoneNumberClicked : UiEvent
        object TournamentsShowDescriptionClicked : UiEvent
        object TournamentsAddClicked : UiEvent
        object TournamentsAllClicked : UiEvent
        /**
         * Built by the pickMedia callback with the uri the photo picker returned;
         * ImagePickerCancelled is its counterpart when the picker returns no uri.
         */
        class ImageSelected(val uri: Uri) : UiEvent
        object ImagePickerCancelled : UiEvent
        object DismissImagePicker : UiEvent

       object VideoPresentationPreviewClicked : UiEvent
        object VideoPresentationOptionsCanceled : UiEvent
       class VideoPresentationClicked(val item: Int) : UiEvent
        object RemoveVideoPresentationLinkClicked : UiEvent
        /**
         * Sent by the edit-link row of the video options sheet. The remove row sends
         * RemoveVideoPresentationLinkClicked, and the view row sends ShowVideoPresentationClicked.
         */
        object AddEditVideoPresentationLinkClicked : UiEvent
        class VideoPresentationLinkChanged(val link: String) : UiEvent
        object AddEditVideoPresentationLinkCanceled : UiEvent
    }
    // endregion

    // region View Model

    data class ViewModel(
        val isSelf: Boolean,
        val isFan: Boolean,
        val coverUrl: String?,
        val avatarUrl: String?,
        val displayName: String,
        val isVerified: Boolean,
        val canMessageMe: Boolean,
        val shortDescription: String,
        val canAddMeToContacts: Boolean,
        val contactStatus: ContactStatus?,
        val disabilities: List<Disability>?,
        val alias: String,
        val phone: String,
        val address: String,
        val email: String?,
        val gender: Gender?,
        val birthDate: String?,
        val bio: String?,
        val tournamentsItems: List<TournamentItem>,
        val discipline: JustDisciplineEntity?,
        val showAvatarFullScreen: Boolean,
        val showDisability: Boolean,
        val isSocialNetworksVisible: Boolean,
        val socialNetworks: List<SocialNetwork>,
        val additionalSocialNetworks: Int,
        val isAddEditSocialNetworksListVisible: Boolean,
        val addEditSocialNetworks: List<Pair<SocialNetwork, SocialNetworkMode>>,
        val isAddEditSocialNetworkVisible: Boolean,
        val socialNetwork: SocialNetwork?,
        val socialNetworkUrl: String,
        val isAddSocialNetworkButtonVisible: Boolean,
        val isUpdatingSocialNetworkErrorVisible: Boolean,
        val imageSelectionVisible: Boolean,
        val avatarOptionsMenuVisible: Boolean,
        val coverOptionsMenuVisible: Boolean,
        val videoPresentationUrls: List<String>,
        val videoPresentationItemClick: Int,
        val videoPresentationPreviewVisible: Boolean,
        val videoPresentationPlayerVisible: Boolean,
        val videoPresentationOptionsVisible: Boolean,
        val videoPresentationUpdatingVisible: Boolean,
        val videoPresentationUpdatingLinkErrorVisible: Boolean,
        val sportClubs: List<SportClubItem>,
        val confirmation: ProfileConfirmation?,
        val notification: ProfileNotification?,
        val contactOptionsMenuVisible: Boolean,
        val isLoading: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )
    // endregion

    /**
     * Each view reference below starts unset, and reading one before it is assigned throws
     * IllegalStateException, so none of them can be touched before the binding is set up.
     * Assigning a view wires it to the states and the UI events, through this folder's selectors,
     * click mappers and setters; every subscription goes into disposeBag.
     */
    private var imageCover: ImageView by bindOnSet { view ->
        view.clicks().map(CoverClick()).subscribe(uiEvents).addTo(disposeBag)
        // Only a change in what CoverUrlSelector picks from the state reaches CoverImageBinder, so
        // an unchanged value does not rebind the image.
        states.map(CoverUrlSelector()).distinctUntilChanged()
            .subscribe(CoverImageBinder(view)).addTo(disposeBag)
    }
    /**
     * CoverIconVisible is applied to the icon's visibility independently of the image stream
     * above; both read the same states.
     */
    private var iconCover: ImageView by bindOnSet { view ->
        states.map(CoverIconVisible).distinctUntilChanged().subscribe(view.visibility()).addTo(disposeBag)
    }
    private var imageAvatar: ImageView by bindOnSet { view ->
        view.clicks().map(AvatarClick()).subscribe(uiEvents).addTo(disposeBag)
        // Deduplication uses a comparator over whole states, not a mapped value. AvatarImageBinder
        // receives the full ViewModel, and AvatarStateSame decides which differences count as a
        // change.
        states.distinctUntilChanged(AvatarStateSame())
            .subscribe(AvatarImageBinder(view)).addTo(disposeBag)
    }
    private var iconAvatar: ImageView by bindOnSet { view ->
        states.map(AvatarIconVisible).distinctUntilChanged().subscribe(view.visibility()).addTo(disposeBag)
    }
    private var textName: TextView by bindOnSet { view ->
        states.map(NameTextMapper).distinctUntilChanged().subscribe(NameTextSetter(view)).addTo(disposeBag)
    }
    private var iconVerification: View by bindOnSet { view ->
        states.map(VerificationFilter()).distinctUntilChanged().subscribe(view.visibility()).addTo(disposeBag)
    }
    private var textShortDescription: TextView by bindOnSet { view ->
        states.map(ShortDescriptionMapper).distinctUntilChanged()
            .subscribe(ShortDescriptionTextSetter(view)).addTo(disposeBag)
    }
    private var groupContacts: View by bindOnSet { view ->
        states.map(ContactsGroupVisible).distinctUntilChanged().subscribe(view.visibility()).addTo(disposeBag)
        // The whole contact container is the click target; its taps and its visibility are wired
        // separately, so a hidden container simply receives no taps.
        view.clicks().map(ContactsGroupClick).subscribe(uiEvents).addTo(disposeBag)
    }
    private var groupTournaments: View by bindOnSet { view ->
        states.map(TournamentsGroupVisible).distinctUntilChanged().subscribe(view.visibility()).addTo(disposeBag)
    }
    private var textTournaments: TextView by bindOnSet { view ->
        view.clicks().map(TournamentsClickMapper).subscribe(uiEvents).addTo(disposeBag)
    }
    private var textSeeAllTournaments: TextView by bindOnSet { view ->
        view.clicks().map(SeeAllTournamentsClickMapper).subscribe(uiEvents).addTo(disposeBag)
        // The check result is deduplicated first and only then turned into a label by
        // SeeAllTournamentsLabelMapper, so the label text is recomputed only when the check result
        // changes.
        states.map(SeeAllTournamentsVisibilityCheck).distinctUntilChanged()
            .map(SeeAllTournamentsLabelMapper(view)).subscribe(SeeAllTextSetter(view)).addTo(disposeBag)
    }
    private var dividerIntoTournaments: View by bindOnSet { view ->
        states.map(TournamentsDividerVisible).distinctUntilChanged().subscribe(view.visibility()).addTo(disposeBag)
    }
    private var listTournaments: RecyclerView by bindOnSet { view ->
        val adapter = HeterogeneousAdapter().apply {
            // Each assignment builds a fresh adapter with the tournament delegate; tapping a
            // tournament goes through TournamentClickHandler, which is given this view object.
            addDelegate(tournamentDelegate(itemClickListener = TournamentClickHandler(this@ProfileView)))
        }
        view.adapter = adapter
        // Two streams feed the list: HasTournaments drives its visibility, and
        // TournamentsAdapterUpdater gets new items only when TournamentsStateSame reports a
        // difference.
        states.map(HasTournaments()).distinctUntilChanged().subscribe(view.visibility()).addTo(disposeBag)
        states.distinctUntilChanged(TournamentsStateSame())
            .subscribe(TournamentsAdapterUpdater(adapter)).addTo(disposeBag)
    }
    private var groupVideoPresentation: View by bindOnSet { view ->
        states.map(VideoPresentationGroupVisible).distinctUntilChanged()
            .subscribe(view.visibility()).addTo(disposeBag)
    }
    private var textVideoPresentationCount: TextView by bindOnSet { view ->
        view.clicks().map(VideoPresentationClickMapper).subscribe(uiEvents).addTo(disposeBag)
        // Subscribes to every state without deduplication, so VideoPresentationCountBinder runs on
        // each emission, whatever field changed.
        states.subscribe(VideoPresentationCountBinder(view)).addTo(disposeBag)
    }
    /**
     * The binder gets this view object besides the text view, and it runs only when
     * VideoPresentationUrlsSame treats consecutive states as different.
     */
    private var textAddEditVideoPresentationLink: TextView by bindOnSet { view ->
        states.distinctUntilChanged(VideoPresentationUrlsSame())
            .subscribe(VideoPresentationLinkBinder(view, this)).addTo(disposeBag)
    }
    private var recyclerVideoPresentation: RecyclerView by bindOnSet { view ->
        val adapter = HeterogeneousAdapter().apply {
            // The adapter has a single delegate for the video items; taps go through
            // VideoPresentationClickHandler built around this view object.
            addDelegate(youtubeItemAdapterDelegate(VideoPresentationClickHandler(this@ProfileView)))
        }
        view.adapter = adapter
        // Whole states are deduplicated by VideoPresentationPreviewSame before
        // VideoPresentationPreviewVisible is evaluated, so the visibility is recomputed only on
        // states that comparator treats as changed.
        states.distinctUntilChanged(VideoPresentationPreviewSame())
            .map(VideoPresentationPreviewVisible()).subscribe(view.visibility()).addTo(disposeBag)
        // The list items are refreshed by a separate stream gated by VideoPresentationUrlsSame,
        // the same comparator the link text uses.
        states.distinctUntilChanged(VideoPresentationUrlsSame())
            .subscribe(VideoPresentationListUpdater(adapter)).addTo(disposeBag)
    }
    private var buttonContact: AppCompatCheckedTextView by bindOnSet { view ->
        states.map(ContactButtonVisible).distinctUntilChanged().subscribe(view.visibility()).addTo(disposeBag)
        view.clicks().map(ContactButtonClick).subscribe(uiEvents).addTo(disposeBag)
        // Only states passing ContactStatusPresent, and differing under ContactStatusUnchanged,
        // reach ContactButtonBinder. Filtered-out states leave the button's look as last bound,
        // while its visibility is handled by the stream above.
        states.filter(ContactStatusPresent).distinctUntilChanged(ContactStatusUnchanged)
            .subscribe(ContactButtonBinder(view)).addTo(disposeBag)
    }
    private var textDisability: FieldView by bindOnSet { view ->
        states.map(DisabilityPresenceCheck).distinctUntilChanged().subscribe(view.visibility()).addTo(disposeBag)
        // Taps on the disability field are mapped to an event; the description dialog itself is
        // opened from state in configureDisabilityDescriptionDialog.
        view.clicks().map(DisabilityClickMapper).subscribe(uiEvents).addTo(disposeBag)
    }
    private var textAlias: FieldView by bindOnSet { view ->
        states.map(AliasSelector).distinctUntilChanged().subscribe(AliasTextSetter(view)).addTo(disposeBag)
        view.clicks().map(AliasClickMapper).subscribe(uiEvents).addTo(disposeBag)
    }
    private var textPhone: FieldView by bindOnSet { view ->
        states.map(PhonePresenceCheck).distinctUntilChanged().subscribe(view.visibility()).addTo(disposeBag)
        // Phone visibility and phone text come from two separate mappers, each deduplicated on its
        // own output.
        states.map(PhoneTextMapper).distinctUntilChanged().subscribe(PhoneFieldSetter(view)).addTo(disposeBag)
        view.clicks().map(PhoneClickMapper).subscribe(uiEvents).addTo(disposeBag)
    }
    private var textAddress: FieldView by bindOnSet { view ->
        states.map(AddressNotBlankFilter).distinctUntilChanged().subscribe(view.visibility()).addTo(disposeBag)
        // Visibility and text of the address field come from separate mappers, so the text is
        // still updated while the field is hidden.
        states.map(AddressSelector).distinctUntilChanged().subscribe(AddressTextSetter(view)).addTo(disposeBag)
    }
    private var textEmail: FieldView by bindOnSet { view ->
        states.map(EmailPresenceCheck).distinctUntilChanged().subscribe(view.visibility()).addTo(disposeBag)
        states.map(EmailTextMapper).distinctUntilChanged().subscribe(EmailFieldSetter(view)).addTo(disposeBag)
    }
    private var textGender: FieldView by bindOnSet { view ->
        states.map(GenderTextMapper(view)).distinctUntilChanged().subscribe(GenderFieldSetter(view)).addTo(disposeBag)
    }
    private var textBirthDate: FieldView by bindOnSet { view ->
        states.map(BirthDatePresenceCheck).distinctUntilChanged().subscribe(view.visibility()).addTo(disposeBag)
        // The label mapper receives this view object as well as the field, and its output is
        // deduplicated before BirthDateFieldSetter applies it.
        states.map(BirthDateLabelMapper(view, this)).distinctUntilChanged()
            .subscribe(BirthDateFieldSetter(view)).addTo(disposeBag)
    }
    private var textBio: FieldView by bindOnSet { view ->
        states.map(BioTextMapper).distinctUntilChanged().subscribe(BioFieldSetter(view)).addTo(disposeBag)
        // Field text and field taps are wired here, while the visibility of the surrounding group
        // is wired by groupBio below.
        view.clicks().map(BioClickMapper).subscribe(uiEvents).addTo(disposeBag)
    }
    private var groupBio: Group by bindOnSet { view ->
        states.map(BioGroupVisible).distinctUntilChanged().subscribe(view.visibility()).addTo(disposeBag)
    }
    private var contentView: View by bindOnSet { view ->
        states.map(ContentVisible).distinctUntilChanged().subscribe(view.visibility()).addTo(disposeBag)
    }
    private var groupSocial: View by bindOnSet { view ->
        states.map(SocialGroupVisible).distinctUntilChanged().subscribe(view.visibility()).addTo(disposeBag)
        view.clicks().map(SocialGroupClick).subscribe(uiEvents).addTo(disposeBag)
    }
    /**
     * Each icon is wired by socialIcon with a visibility predicate and a click mapper. Some pairs
     * are instances created here and others are shared objects; any value of the right function
     * types works.
     */
    private var iconVK: View by socialIcon(VkSocialFilter(), VkSocialClick())
    private var iconFacebook: View by socialIcon(FacebookIconVisible, FacebookIconClick)
    private var iconTwitter: View by socialIcon(TwitterSocialFilter(), TwitterSocialClick())
    private var iconBattlenet: View by socialIcon(BattlenetIconVisible, BattlenetIconClick)
    private var iconYoutube: View by socialIcon(YoutubeSocialFilter(), YoutubeSocialClick())
    private var iconTwitch: View by socialIcon(TwitchSocialFilter(), TwitchSocialClick())
    private var iconInstagram: View by socialIcon(InstagramIconVisible, InstagramIconClick)
    private var iconTiktok: View by socialIcon(TikTokSocialFilter(), TikTokSocialClick())
    private var iconSkype: View by socialIcon(SkypeSocialFilter(), SkypeSocialClick())
    private var iconDiscord: View by socialIcon(DiscordIconVisible, DiscordIconClick)
    private var textAddSocialNetwork: View by bindOnSet { view ->
        states.map(AddSocialNetworkVisibleFilter).distinctUntilChanged().subscribe(view.visibility()).addTo(disposeBag)
    }
    private var textAdditionalSocialNetworks: TextView by bindOnSet { view ->
        states.map(AdditionalSocialNetworksFilter).distinctUntilChanged().subscribe(view.visibility()).addTo(disposeBag)
        // The count label has its own deduplicated stream, separate from the visibility filter
        // above, so the text updates even while the view is hidden.
        states.map(AdditionalSocialNetworksLabel).distinctUntilChanged()
            .subscribe(AdditionalSocialNetworksSetter(view)).addTo(disposeBag)
    }
    private var groupSportClubs: ConstraintLayout by bindOnSet { view ->
        states.map(SportClubsVisible).distinctUntilChanged().subscribe(view.visibility()).addTo(disposeBag)
    }
    private var showMoreSportClub: TextView by bindOnSet { view ->
        view.clicks().map(ShowMoreSportClubMapper).subscribe(uiEvents).addTo(disposeBag)
    }
    private var recyclerViewSportClubs: RecyclerView by bindOnSet { view ->
        val adapter = HeterogeneousAdapter().apply {
            // A fresh adapter per assignment with the sport club delegate; taps go through
            // SportClubClickHandler built around this view object.
            addDelegate(sportClubAdapterDelegate(SportClubClickHandler(this@ProfileView)))
        }
        view.adapter = adapter
        // SportClubsSameComparator decides when SportClubsListUpdater receives the new state.
        states.distinctUntilChanged(SportClubsSameComparator)
            .subscribe(SportClubsListUpdater(adapter)).addTo(disposeBag)
    }
    private var reviewButton: Button by bindOnSet { view ->
        view.clicks().map(ReviewButtonMapper).subscribe(uiEvents).addTo(disposeBag)
    }

    @JvmField
    var dateOfBirthFormat: SimpleDateFormat? = null
    /**
     * Hold the edit-link sheets currently created, so later states can check isVisible, forward
     * error visibility or dismiss them; null means none has been created since the last pause.
     */
    private var editSocialNetworkDialog: EditTextBottomDialogFragment? = null
    private var addEditVideoPresentationLinkDialog: EditTextBottomDialogFragment? = null
    /**
     * The single snackbar slot shared by setupNotifications, setupErrorNotifications and
     * configureInternetLoss. Whichever shows a snackbar last owns the reference, and only
     * configureInternetLoss dismisses the previous one before making its own.
     */
    private var notification: Snackbar? = null
    /**
     * The confirmation dialog from setupConfirmations, kept so a null confirmation or onDestroy
     * can dismiss it.
     */
    private var alertDialog: AlertDialog? = null

    companion object {
        /**
         * Menu ids of the option sheet rows. The click handlers below compare against the same
         * literal strings, so a change here needs the matching literal changed too.
         */
        const val ID_MENU_ITEM_UPLOAD_COVER = "id:menu_item_upload_cover"
        const val ID_MENU_ITEM_DELETE_COVER = "id:menu_item_delete_cover"
        const val ID_MENU_ITEM_UPLOAD_AVATAR = "id:menu_item_upload_avatar"
        const val ID_MENU_ITEM_DELETE_AVATAR = "id:menu_item_delete_avatar"
        const val ID_MENU_ITEM_VIEW_VIDEO = "id:view_video"
        const val ID_MENU_ITEM_EDIT_VIDEO_LINK = "id:edit_video_link"
        const val ID_MENU_ITEM_REMOVE_VIDEO_LINK = "id:remove_video_link"
        const val ID_MENU_ITEM_CANCEL_ADDING_TO_CONTACTS =
            "id:menu_item_cancel_adding_to_contacts"
        /**
         * Fragment tags for the sheets and dialogs; the show calls below pass the same literal
         * strings.
         */
        private const val TAG_EDIT_SOCIAL_NETWORK = "tag:edit_social_network"
        private const val TAG_EDIT_VIDEO_PRESENTATION_LINK = "tag:edit_video_presentation_link"
        private const val TAG_IMAGE_PICKER = "tag:image_picker"
        private const val TAG_OPTIONS_MENU = "tag:profile_options_menu"
        private const val TAG_COVER_OPTIONS_MENU = "tag:cover_options_menu"
        private const val TAG_VIDEO_PRESENTATION_PLAYER = "tag:video_presentation_player"
        private const val TAG_VIDEO_PRESENTATION_OPTIONS_MENU =
            "tag:video_presentation_options_menu"
        private const val TAG_AVATAR_OPTIONS_MENU = "tag:avatar_options_menu"
        private const val TAG_DISABILITY_OPTIONS_MENU = "tag:profile_disability_options_menu"
        private const val TAG_CONTACT_OPTIONS_MENU = "tag:contact_options_menu"
        const val ROUNDING_RADIUS = 20
        /**
         * Fixed yyyy-MM-dd pattern with Locale.US, so the text format does not follow the device
         * locale; it is internal, so other code in the module can share this one instance.
         */
        internal val isoDateFormat = SimpleDateFormat(
            "yyyy-MM-dd", Locale.US
        )
    }

    /**
     * Inflates without attaching to the container, leaving attachment to the fragment. The binding
     * is stored in the base property, and its root is returned, or null when binding is null.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Sends Disappeared, then drops both edit-link sheets and the snackbar. Clearing the fields
     * matters because the show logic builds a new sheet when the field is null or not visible, so
     * the next state asking for one creates it afresh.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        uiEvents.accept(UiEvent.Disappeared)
        
        // Dismiss the open dialogs
        editSocialNetworkDialog?.dismiss()
        editSocialNetworkDialog = null

        addEditVideoPresentationLinkDialog?.dismiss()
        addEditVideoPresentationLinkDialog = null

        // Dismiss the snackbar
        notification?.dismiss()
        notification = null
        
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The confirmation dialog is closed with its host so its window is not left behind.
        alertDialog?.dismiss()
        alertDialog = null
        // The base teardown runs after the dialog is dismissed and its reference cleared.
        super.onDestroy(owner)
    }

    /**
     * Title, text, confirm event and cancel event are each a when over ProfileConfirmation with no
     * else. A new confirmation kind will not compile until all four are extended.
     */
    private fun Context.getDialogTitle(confirmation: ProfileConfirmation): String =
        when (confirmation) {
            ProfileConfirmation.RemoveFromContacts -> getString(R.string.remove_from_contacts)
        }

    private fun Context.getDialogText(confirmation: ProfileConfirmation): String =
        when (confirmation) {
            ProfileConfirmation.RemoveFromContacts ->
                getString(R.string.remove_user_from_contacts_warning_message)
        }

    /**
     * The OK button sends this event for the dialog's confirmation: RemoveFromContacts yields
     * RemovingFromContactsConfirmed.
     */
    private val ProfileConfirmation.confirmUiEvent: UiEvent
        get() = run {
            when (this) {
                ProfileConfirmation.RemoveFromContacts -> UiEvent.RemovingFromContactsConfirmed
            }
        }

    /**
     * Both the cancel button and a back or outside cancel send this event: RemoveFromContacts
     * yields RemovingFromContactsCanceled.
     */
    private val ProfileConfirmation.cancelUiEvent: UiEvent
        get() = run {
            when (this) {
                ProfileConfirmation.RemoveFromContacts -> UiEvent.RemovingFromContactsCanceled
            }
        }

    // Shows or hides the disability description dialog following the state
    private fun configureDisabilityDescriptionDialog() {
        // One dialog instance lives for the whole binding. Only the first disability of the list
        // is shown, and a null or empty list falls back to Disability.None.
        val dialog = DisabilityDescriptionDialog()
        // Deduplicates on the pair of first disability and showDisability, so the dialog reacts
        // when either changes; setDisability runs on each such change even while the dialog is
        // hidden.
        states
            .map { it.disabilities?.firstOrNull() to it.showDisability }
            .distinctUntilChanged()
            .subscribe { (disability, show) ->
            dialog.setDisability(disability ?: Disability.None)
            // Shows only a hidden dialog and dismisses only a visible one, so a repeated flag does
            // not stack dialogs. The tag literal equals TAG_DISABILITY_OPTIONS_MENU.
            if (show && !dialog.isVisible) {
                dialog.show(
                    fragmentManager,
                    "tag:profile_disability_options_menu"
                )
            } else if (!show && dialog.isVisible) {
                dialog.dismiss()
            }
        }.addTo(disposeBag)

        // A cancel reports CancelDisability so the state can turn showDisability off. While the
        // pair stays the same, distinctUntilChanged lets no new emission through to reopen the
        // dialog.
        dialog.cancelListener = { uiEvents.accept(UiEvent.CancelDisability) }
    }

    /**
     * Assignment order is subscription order. Each assignment below subscribes that view at once,
     * so contentView is wired first, and the dialogs from the configure calls are wired last.
     */
    override fun bindViews(binding: FragmentProfileBinding) {
        // The pattern comes from resources and the device locale, so the output follows the device
        // language. It is set before the birth date field subscribes and formats the latest state.
        dateOfBirthFormat =
            SimpleDateFormat(binding.root.resources.getString(R.string.full_date_pattern),
                Locale.getDefault())
        contentView = binding.scrollviewProfile
        imageCover = binding.imageviewProfileCover
        imageAvatar = binding.imageviewProfileAvatar
        iconCover = binding.imageviewProfileCoverIcon
        iconAvatar = binding.imageviewProfileAvatarIcon
        textName = binding.textviewProfileName
        iconVerification = binding.imageviewProfileVerificationIcon
        textShortDescription = binding.textviewProfileShortDescription
        groupContacts = binding.containerContact
        groupTournaments = binding.containerUserProfileTournaments
        textTournaments = binding.textviewUserProfileTournaments
        textSeeAllTournaments = binding.textviewUserProfileSeeAllTournaments
        dividerIntoTournaments = binding.viewTournamentsDividerRecycler
        listTournaments = binding.recyclerviewUserProfileTournaments
        groupVideoPresentation = binding.containerProfileVideoPresentation
        textAddEditVideoPresentationLink = binding.textviewProfileAddEditVideoPresentationLink
        textVideoPresentationCount = binding.textviewVideoPresentationCount
        recyclerVideoPresentation = binding.recyclerviewVideoPresentation
        buttonContact = binding.buttonProfileContact
        iconVK = binding.imagebuttonProfileVk
        iconFacebook = binding.imagebuttonProfileFacebook
        iconTwitter = binding.imagebuttonProfileTwitter
        iconBattlenet = binding.imagebuttonProfileBattlenet
        iconYoutube = binding.imagebuttonProfileYoutube
        iconTwitch = binding.imagebuttonProfileTwitch
        iconInstagram = binding.imagebuttonProfileInstagram
        iconTiktok = binding.imagebuttonProfileTiktok
        iconSkype = binding.imagebuttonProfileSkype
        iconDiscord = binding.imagebuttonProfileDiscord
        textAddSocialNetwork = binding.textviewProfileAdd
        textAdditionalSocialNetworks = binding.textviewProfileAdditionalSocialNetworks
        groupSocial = binding.constraintlayoutProfileSocialNetworks
        groupSportClubs = binding.containerProfileClubs
        showMoreSportClub = binding.textviewProfileClubsSeeAll
        recyclerViewSportClubs = binding.recyclerviewProfileClubs
        textDisability = binding.fieldviewProfileDisability
        textAlias = binding.fieldviewProfileAlias
        textPhone = binding.fieldviewProfilePhone
        textAddress = binding.fieldviewProfileAddress
        textEmail = binding.fieldviewProfileEmail
        textGender = binding.fieldviewProfileGender
        textBirthDate = binding.fieldviewProfileBirthdate
        textBio = binding.fieldviewProfileBio
        groupBio = binding.groupProfileBioField
        // The own profile offers to create a tournament under its tournaments.
        states.map { it.isSelf }.distinctUntilChanged()
            .subscribe(binding.textviewUserProfileTournamentsDescription.visibility()).addTo(disposeBag)
        // A second isSelf stream drives the create button, whose taps send TournamentsAddClicked.
        states.map { it.isSelf }.distinctUntilChanged()
            .subscribe(binding.buttonUserProfileTournamentsCreate.visibility()).addTo(disposeBag)
        binding.buttonUserProfileTournamentsCreate.clicks().map { UiEvent.TournamentsAddClicked }
            .subscribe(uiEvents).addTo(disposeBag)
        // setupNotifications, setupErrorNotifications and configureInternetLoss all write the
        // shared notification field, and each anchors its snackbars to the root view.
        setupNotifications(binding.root)
        setupErrorNotifications(binding.root)
        setupConfirmations(binding.root.context)
        configureContactOptionsMenu(binding.root.context)
        configureSocialNetworks(binding.root.context)
        configureAddEditSocialNetworks(binding.root.context)
        configureCoverOptionsMenu(binding.root.context)
        configureAvatarOptionsMenu(binding.root.context)
        configureAvatarDialogShow(binding.root.context)
        // These three are extensions on Context, so getString and resources inside them resolve
        // against the root view's context.
        binding.root.context.configureVideoPresentationOptionsMenu()
        binding.root.context.configureAddEditVideoPresentationLink()
        binding.root.context.configureVideoPresentationPlayer()
        configureInternetLoss(binding.root)
        configurePictureChooser()
        configureDisabilityDescriptionDialog()
    }

    /**
     * Opens the link editor sheet when isAddEditSocialNetworkVisible turns true and closes it when
     * the flag turns false. States that change only the network or the URL while the sheet is open
     * do not rebuild it, because deduplication looks at the flag alone.
     */
    private fun configureAddEditSocialNetworks(context: Context) {
        // show / hide
        states.distinctUntilChanged { state, newState ->
            state.isAddEditSocialNetworkVisible ==
                newState.isAddEditSocialNetworkVisible
        }.subscribe { model ->
            if (model.isAddEditSocialNetworkVisible) {
                // A sheet already on screen is kept; a null or hidden one is replaced by a new
                // instance.
                if (editSocialNetworkDialog?.isVisible != true) {
                    // The title is the network's display name. With no network in the state, both
                    // the title and the hint below are empty.
                    val description = model.socialNetwork?.let { socialNetwork ->
                        context.getString(
                            when (socialNetwork) {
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
                            }
                        )
                    } ?: ""
                    val descriptionUrl = model.socialNetworkUrl

                    // The hint resource is chosen per network the same way as the title, with the
                    // web entry using web_link.
                    val hint = model.socialNetwork?.let { socialNetwork ->
                        context.getString(
                            when (socialNetwork) {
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
                            }
                        )
                    } ?: ""
                    // An empty stored URL means no link is saved yet, so the button reads Add; any
                    // other value makes it Edit.
                    val actionResId = if (model.socialNetworkUrl.isEmpty()) R.string.add
                    else R.string.edit
                    val actionName = context.getString(actionResId)

                    editSocialNetworkDialog = EditTextBottomDialogFragment.newInstance(
                        description,
                        descriptionUrl,
                        hint,
                        actionName
                    ).apply {
                        setListener(SocialNetworkLinkListener(this@ProfileView))
                        // The tag literal equals TAG_EDIT_SOCIAL_NETWORK.
                        show(this@ProfileView.fragmentManager, "tag:edit_social_network")
                    }
                }
            } else if (editSocialNetworkDialog?.isVisible == true) {
                // Only dismissed here; the field keeps the reference until onPause clears it.
                editSocialNetworkDialog?.dismiss()
            }
        }.addTo(disposeBag)
        // update error
        states.map { it.isUpdatingSocialNetworkErrorVisible }
            .distinctUntilChanged()
            .subscribe { isUpdatingSocialNetworkErrorVisible ->
                editSocialNetworkDialog?.setErrorVisibility(isUpdatingSocialNetworkErrorVisible)
            }.addTo(disposeBag)
    }

    /**
     * Builds the social networks list sheet once. Its adapter is fed from addEditSocialNetworks,
     * its visibility follows isAddEditSocialNetworksListVisible, and a cancel reports
     * SocialNetworksCanceled.
     */
    private fun configureSocialNetworks(context: Context) {
        val dialog = ListBottomDialogFragment().apply {
            setTitle(context.getString(R.string.social_networks))
        }
        val adapter = HeterogeneousAdapter().apply {
            // The first handler is the row click: a row in View mode opens the network, and any
            // other mode starts editing it. The second handler always starts editing that network.
            addDelegate(socialNetworkAdapterDelegate ({
                uiEvents.accept(
                    if (it.mode == SocialNetworkMode.View) UiEvent.SocialNetworkClicked(it.socialNetwork)
                    else UiEvent.AddEditSocialNetworkClicked(it.socialNetwork)
                )
            }, {
                uiEvents.accept(UiEvent.AddEditSocialNetworkClicked(it.socialNetwork))
            }))
        }

        // items
        states.map { it.addEditSocialNetworks }
            .distinctUntilChanged { addEditSocialNetworks, newAddEditSocialNetworks ->
                addEditSocialNetworks.size == newAddEditSocialNetworks.size &&
                    addEditSocialNetworks.containsAll(newAddEditSocialNetworks)
            }.map {
                // Each pair of network and mode becomes one SocialNetworkItem. The deduplication
                // above compares size and containsAll, so order does not count: the same two pairs
                // arriving in swapped order emit nothing, and the adapter keeps the old order.
                it.map { socialNetworkPair ->
                    SocialNetworkItem(socialNetworkPair.first, socialNetworkPair.second)
                }
            }.subscribe { socialNetworkItems ->
                adapter.setItems(socialNetworkItems)
            }.addTo(disposeBag)

        dialog.setAdapter(adapter)
        // Adds 16 dp above the first row and below the last; see SocialNetworksMenuItemDecoration.
        dialog.addItemDecoration(SocialNetworksMenuItemDecoration)

        // show / hide
        states.map { it.isAddEditSocialNetworksListVisible }
            .distinctUntilChanged()
            .subscribe { isAddEditSocialNetworksListVisible ->
                if (isAddEditSocialNetworksListVisible && !dialog.isVisible)
                    // The tag literal equals TAG_OPTIONS_MENU.
                    dialog.show(fragmentManager, "tag:profile_options_menu")
                else if (!isAddEditSocialNetworksListVisible && dialog.isVisible)
                    dialog.dismiss()
            }.addTo(disposeBag)

        dialog.setCancelListener {
            uiEvents.accept(UiEvent.SocialNetworksCanceled)
        }
    }

    /**
     * A new AlertDialog is built each time confirmation changes to a non-null value and is kept in
     * alertDialog; a change to null dismisses it.
     */
    private fun setupConfirmations(context: Context) {
        states.distinctUntilChanged { viewModel, newViewModel -> viewModel.confirmation == newViewModel.confirmation }
                .subscribe { model ->
                    if (model.confirmation != null) {
                        // The callbacks read model.confirmation from the state that built the
                        // dialog, so each button reports that dialog's confirmation even after the
                        // state has moved on.
                        AlertDialog.Builder(context)
                                .setTitle(context.getDialogTitle(model.confirmation))
                                .setMessage(context.getDialogText(model.confirmation))
                                .setPositiveButton(android.R.string.ok) { _, _ ->
                                    uiEvents.accept(model.confirmation.confirmUiEvent)
                                }
                                .setNegativeButton(android.R.string.cancel) { _, _ ->
                                    uiEvents.accept(model.confirmation.cancelUiEvent)
                                }
                                .setOnCancelListener {
                                    uiEvents.accept(model.confirmation.cancelUiEvent)
                                }
                                .show()
                                .also { alertDialog = it }
                    } else {
                        alertDialog?.dismiss()
                        alertDialog = null
                    }
                }.addTo(disposeBag)
    }

    /**
     * Deduplicates on the error object alone, compared with equals, so the same error in later
     * states does not show a second snackbar.
     */
    private fun setupErrorNotifications(view: View) {
        states.distinctUntilChanged { viewModel, newViewModel -> viewModel.error == newViewModel.error }
            .subscribe {
                // A new error snackbar is made only while the view is on screen. Otherwise the
                // snackbar `notification` holds is dismissed, unless a connection-loss or other
                // notification snackbar must stay.
                if (view.isShown && it.error != null) {
                    // The snackbar is indefinite, so it stays until a later state dismisses it. An
                    // error without a message falls back to the literal text Error.
                    notification = Snackbar.make(view, it.error.message ?: "Error", Snackbar.LENGTH_INDEFINITE)
                        .apply { show() }
                } else if (it.showInternetConnectionLoss || it.notification != null) {
                    // the connection-loss or notification snackbar stays shown
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }.addTo(disposeBag)
    }

    /**
     * Connection loss replaces whatever snackbar notification holds with an indefinite
     * no-connection one. Recovery dismisses whatever is in the field, which may be a snackbar
     * another subscription put there.
     */
    private fun configureInternetLoss(view: View) {
        states.map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { showInternetConnectionLoss ->
                if (showInternetConnectionLoss) {
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar.make(
                        view,
                        R.string.no_internet_connection,
                        Snackbar.LENGTH_INDEFINITE
                    ).apply { show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }.addTo(disposeBag)
    }

    /**
     * Each new non-null notification gets its own indefinite snackbar, stored in notification.
     * While the same notification value stays in the state, the snackbar is neither replaced nor
     * closed here.
     */
    private fun setupNotifications(container: View) {
        states.distinctUntilChanged { viewModel, newViewModel ->
            viewModel.notification == newViewModel.notification
        }.subscribe {
            if (it.notification != null) {
                // The mapping from notification kind to message has no else, so a new kind must be
                // added here before it compiles.
                val textResId = when (it.notification) {
                    ProfileNotification.AddToContactsRequestSent -> R.string.request_sent
                    ProfileNotification.ContactsRequestAccepted -> R.string.request_accepted
                    ProfileNotification.RemovedFromContacts ->
                        R.string.user_successfully_removed_from_contacts
                    ProfileNotification.AliasCopiedToClipboard -> R.string.alias_copied_to_clipboard
                    ProfileNotification.PhoneCopiedToClipboard -> R.string.phone_copied_to_clipboard
                    ProfileNotification.TextCopiedToClipboard -> R.string.copied_to_clipboard
                    ProfileNotification.SocialNetworkUpdated -> R.string.successfully_updated
                }

                notification = Snackbar.make(container, textResId, Snackbar.LENGTH_INDEFINITE)
                    .apply {
                        // Only notifications with hasAction get a Share button. In that button,
                        // AliasCopiedToClipboard sends ShareAliasClicked, PhoneCopiedToClipboard
                        // sends SharePhoneNumberClicked, and any other kind does nothing when
                        // tapped.
                        if (it.notification.hasAction) {
                            setAction(R.string.share) { view ->
                                when (it.notification) {
                                    ProfileNotification.AliasCopiedToClipboard -> {
                                        uiEvents.accept(UiEvent.ShareAliasClicked)
                                    }
                                    ProfileNotification.PhoneCopiedToClipboard -> {
                                        uiEvents.accept(UiEvent.SharePhoneNumberClicked)
                                    }
                                    else -> Unit
                                }
                            }
                        }
                        show()
                    }
            } else if (it.showInternetConnectionLoss) {
                // the internet connection loss snackbar stays shown
            } else {
                // With no notification and no connection loss, the current snackbar is dismissed,
                // whichever subscription created it.
                notification?.dismiss()
                notification = null
            }
        }.addTo(disposeBag)
    }

    /**
     * Contact options sheet with one row whose text depends on the contact status. The row is
     * rebuilt when isLoading or contactStatus changes, and the sheet follows
     * contactOptionsMenuVisible.
     */
    private fun configureContactOptionsMenu(context: Context) {

        val dialog = ListBottomDialogFragment()

        val adapter = IconedTextAdapter<OptionsMenuItem>().apply {

            // Any id other than the cancel-adding one throws IllegalArgumentException; the only
            // row this sheet is given uses that id.
            setItemClickListener {
                uiEvents.accept(
                    when (it.menuId) {
                        "id:menu_item_cancel_adding_to_contacts" ->
                            UiEvent.CancelAddingToContactsClicked
                        else -> throw IllegalArgumentException()
                    }
                )
            }
        }

        dialog.apply {
            setAdapter(adapter)
            addItemDecoration(OptionMenuItemDecoration)
            setTitle(context.resources.getString(R.string.options))
        }

        states
            .distinctUntilChanged { state1, state2 ->
                state1.isLoading == state2.isLoading
                        && state1.contactStatus == state2.contactStatus
            }
            .subscribe {
                updateContactOptionsItems(adapter, context, it)
            }
            .addTo(disposeBag)

        states
            .map { it.contactOptionsMenuVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !dialog.isVisible) {
                    // The tag literal equals TAG_CONTACT_OPTIONS_MENU.
                    dialog.show(fragmentManager, "tag:contact_options_menu")
                } else if (!it && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        dialog.setCancelListener {
            uiEvents.accept(UiEvent.ContactOptionsMenuCanceled)
        }
    }

    /**
     * Replaces the adapter's rows with a single row using the cross icon. InContacts labels it
     * remove from contacts, and any other status, including null, labels it cancel adding to
     * contacts. Both labels send the same CancelAddingToContactsClicked event.
     */
    private fun updateContactOptionsItems(
        adapter: IconedTextAdapter<OptionsMenuItem>,
        context: Context,
        viewModel: ViewModel
    ) {

        val upload = ContextCompat.getDrawable(context, R.drawable.ic_cross)

        val cancelAddingToContacts = context.resources.getString(
            when (viewModel.contactStatus) {
                ContactStatus.InContacts -> R.string.remove_from_contacts
                else -> R.string.cancel_adding_to_contacts
            })

        adapter.updateItems(listOf(
            OptionsMenuItem(
                upload, cancelAddingToContacts,
                "id:menu_item_cancel_adding_to_contacts"
            )
        ))
        // Every row is redrawn after the list is replaced.
        adapter.notifyDataSetChanged()
    }

    /**
     * Launches the system photo picker, limited to images, each time imageSelectionVisible goes
     * from false to true, and on the first state if it is already true. A false value does nothing
     * here, and the outcome returns through pickMedia.
     */
    private fun configurePictureChooser() {
        states
            .map { it.imageSelectionVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it == true) {
                    pickMedia.launch(
                        PickVisualMediaRequest(ActivityResultContracts
                            .PickVisualMedia.ImageOnly)
                    )
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Cover options sheet: Upload is always offered, and Delete only when coverUrl is neither null
     * nor empty. For example, coverUrl null gives one row, while a non-empty URL gives Upload then
     * Delete. The rows are rebuilt only when coverUrl changes.
     */
    private fun configureCoverOptionsMenu(context: Context) {

        val dialog = ListBottomDialogFragment()
        val adapter = IconedTextAdapter<OptionsMenuItem>()

        // An unknown menu id throws IllegalArgumentException; only the two ids built below can
        // reach this handler.
        adapter.setItemClickListener {
            uiEvents.accept(
                when (it.menuId) {
                    "id:menu_item_upload_cover" -> UiEvent.CoverUploadClicked
                    "id:menu_item_delete_cover" -> UiEvent.CoverDeleteClicked
                    else -> throw IllegalArgumentException()
                }
            )
        }

        states
            .distinctUntilChanged { state1, state2 ->
                state1.coverUrl == state2.coverUrl
            }
            .subscribe { viewModel ->

                adapter.updateItems(mutableListOf(
                    OptionsMenuItem(
                        ContextCompat.getDrawable(context, R.drawable.ic_upload_black),
                        context.resources.getString(R.string.upload_new_cover),
                        "id:menu_item_upload_cover"
                    )
                ).also { options ->
                    if (!viewModel.coverUrl.isNullOrEmpty()) {
                        options.add(
                            OptionsMenuItem(
                                ContextCompat.getDrawable(context, R.drawable.ic_delete_black),
                                context.resources.getString(R.string.delete_cover),
                                "id:menu_item_delete_cover"
                            )
                        )
                    }
                })

                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)

        dialog.apply {
            setAdapter(adapter)
            addItemDecoration(OptionMenuItemDecoration)
            setTitle(context.resources.getString(R.string.profile_cover))
        }

        states
            .map { it.coverOptionsMenuVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !dialog.isVisible) {
                    // The tag literal equals TAG_COVER_OPTIONS_MENU.
                    dialog.show(fragmentManager, "tag:cover_options_menu")
                } else if (!it && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // Sends the same ImageOptionsMenuCanceled event as the avatar sheet.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.ImageOptionsMenuCanceled)
        }
    }

    /**
     * Full-screen avatar dialog built once from dialog_show_avatar. The dialog opens when
     * showAvatarFullScreen turns true; no state here closes it, so the user closes it, and that
     * cancel sends ShowAvatarDialogCanceled.
     */
    private fun configureAvatarDialogShow(context: Context) {

        val builder = MaterialAlertDialogBuilder(context)
        // Inflated with no parent, because the dialog supplies the window.
        val view = LayoutInflater.from(context)
            .inflate(ooo.just.features.userprofile.R.layout.dialog_show_avatar, null)
        val avatarImage = view.findViewById<ImageView>(ooo.just.features.userprofile.R.id.avatar_image)

        // Null and empty URLs are dropped before loading, so the image keeps the last loaded
        // avatar when the URL is cleared; each new URL is loaded by Glide with avatar_placeholder
        // shown meanwhile.
        states
            .filter { it.avatarUrl != null }
            .filter { it.avatarUrl!!.isNotEmpty() }
            .map { it.avatarUrl }
            .distinctUntilChanged()
            .subscribe {
                Glide.with(context)
                    .load(it)
                    .placeholder(R.drawable.avatar_placeholder)
                    .into(avatarImage)
            }
            .addTo(disposeBag)

        builder.setView(view)
            .setOnCancelListener {
                uiEvents.accept(UiEvent.ShowAvatarDialogCanceled)
            }
        // Created once, so each reopening shows the same dialog and the same image view.
        val dialog = builder.create()

        states
            .distinctUntilChanged { state1, state2 ->
                state1.showAvatarFullScreen == state2.showAvatarFullScreen
            }
            .subscribe {
                // A change of the flag to false does nothing here.
                if (it.showAvatarFullScreen) {
                    dialog.show()
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Avatar options sheet, built like the cover sheet: Upload is always offered, Delete only for
     * a non-empty avatarUrl, and the rows are rebuilt when avatarUrl changes.
     */
    private fun configureAvatarOptionsMenu(context: Context) {

        val dialog = ListBottomDialogFragment()
        val adapter = IconedTextAdapter<OptionsMenuItem>()

        adapter.setItemClickListener {
            uiEvents.accept(
                when (it.menuId) {
                    "id:menu_item_upload_avatar" -> UiEvent.AvatarUploadClicked
                    "id:menu_item_delete_avatar" -> UiEvent.AvatarDeleteClicked
                    else -> throw IllegalArgumentException()
                }
            )
        }

        states
            .distinctUntilChanged { state1, state2 ->
                state1.avatarUrl == state2.avatarUrl
            }
            .subscribe { viewModel ->

                adapter.updateItems(mutableListOf(
                    OptionsMenuItem(
                        ContextCompat.getDrawable(context, R.drawable.ic_upload_black),
                        context.resources.getString(R.string.upload_new_avatar),
                        "id:menu_item_upload_avatar"
                    )
                ).also { options ->
                    if (!viewModel.avatarUrl.isNullOrEmpty()) {
                        options.add(
                            OptionsMenuItem(
                                ContextCompat.getDrawable(context, R.drawable.ic_delete_black),
                                context.resources.getString(R.string.delete_avatar),
                                "id:menu_item_delete_avatar"
                            )
                        )
                    }
                })

                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)

        dialog.apply {
            setAdapter(adapter)
            addItemDecoration(OptionMenuItemDecoration)
            setTitle(context.resources.getString(R.string.avatar))
        }

        states
            .map { it.avatarOptionsMenuVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !dialog.isVisible) {
                    // The tag literal equals TAG_AVATAR_OPTIONS_MENU.
                    dialog.show(fragmentManager, "tag:avatar_options_menu")
                } else if (!it && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        dialog.setCancelListener {
            uiEvents.accept(UiEvent.ImageOptionsMenuCanceled)
        }
    }

    /**
     * Item decoration for the social networks list: 16 dp above the first row and below the last,
     * the base paddings elsewhere. With three rows, row 0 gets a top of 16, row 2 a bottom of 16,
     * and row 1 only the base values; a single row gets both.
     */
    object SocialNetworksMenuItemDecoration : PaddingItemDecoration(0, 0, 0, 0) {

        private const val FIRST_POSITION_VERTICAL_PADDING = 16

        private const val LAST_POSITION_VERTICAL_PADDING = 16

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val firstPosition = parent.getChildAdapterPosition(view) == 0
            // Without an adapter, no row counts as the last one.
            val lastPosition = parent.adapter?.itemCount?.let {
                parent.getChildAdapterPosition(view) == it - 1
            } ?: false

            // view.dip turns the dp numbers into pixels for the Rect.
            outRect.set(
                view.dip(leftPadding),
                view.dip(if (firstPosition) FIRST_POSITION_VERTICAL_PADDING else topPadding),
                view.dip(rightPadding),
                view.dip(if (lastPosition) LAST_POSITION_VERTICAL_PADDING else bottomPadding)
            )
        }
    }

    /**
     * Video presentation options sheet with three fixed rows (view, edit link, remove) set once at
     * build. Its visibility follows videoPresentationOptionsVisible, and a cancel sends
     * VideoPresentationOptionsCanceled.
     */
    private fun Context.configureVideoPresentationOptionsMenu() {
        // Menu
        val dialog = ListBottomDialogFragment()
        val adapter = IconedTextAdapter<OptionsMenuItem>().apply {
            // Each row id maps to one event; any other id throws IllegalArgumentException.
            setItemClickListener { menuItem ->
                uiEvents.accept(
                    when (menuItem.menuId) {
                        "id:view_video" ->
                            UiEvent.ShowVideoPresentationClicked
                        "id:edit_video_link" ->
                            UiEvent.AddEditVideoPresentationLinkClicked
                        "id:remove_video_link" ->
                            UiEvent.RemoveVideoPresentationLinkClicked
                        else ->
                            throw IllegalArgumentException()
                    }
                )
            }

            updateItems(listOf(
                OptionsMenuItem(
                    icon = ContextCompat.getDrawable(this@configureVideoPresentationOptionsMenu, R.drawable.ic_video_black),
                    text = resources.getString(R.string.view_video),
                    menuId = "id:view_video"
                ),
                OptionsMenuItem(
                    icon = ContextCompat.getDrawable(this@configureVideoPresentationOptionsMenu, R.drawable.ic_pen),
                    text = resources.getString(R.string.edit_link),
                    menuId = "id:edit_video_link"
                ),
                OptionsMenuItem(
                    icon = ContextCompat.getDrawable(this@configureVideoPresentationOptionsMenu, R.drawable.ic_delete_black),
                    text = resources.getString(R.string.remove),
                    menuId = "id:remove_video_link"
                )
            ))
            notifyDataSetChanged()
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(OptionMenuItemDecoration)
        dialog.setTitle(resources.getString(R.string.my_video_presentation))

        // Rx states
        states
            .map { it.videoPresentationOptionsVisible }
            .distinctUntilChanged()
            .subscribe { videoPresentationOptionsMenuVisible ->
                if (videoPresentationOptionsMenuVisible && !dialog.isVisible) {
                    // The tag literal equals TAG_VIDEO_PRESENTATION_OPTIONS_MENU.
                    dialog.show(fragmentManager, "tag:video_presentation_options_menu")
                } else if (!videoPresentationOptionsMenuVisible && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // Rx events
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.VideoPresentationOptionsCanceled)
        }
    }

    /**
     * Opens the YouTube link editor when videoPresentationUpdatingVisible turns true, prefilled
     * with the URL at index videoPresentationItemClick; the button reads Add for an empty URL and
     * Edit otherwise. The index must lie inside videoPresentationUrls whenever the flag is true,
     * or the lookup throws IndexOutOfBoundsException. For example, two URLs with index 1 edits the
     * second one.
     */
    private fun Context.configureAddEditVideoPresentationLink() {
        // Rx states
        states
            .distinctUntilChanged { viewModel1, viewModel2 ->
                viewModel1.videoPresentationUpdatingVisible == viewModel2.videoPresentationUpdatingVisible
            }
            .subscribe { viewModel ->
                val addVideoPresentationLink = viewModel.videoPresentationUpdatingVisible

                // A new sheet is created only when none exists or the stored one is hidden.
                if (addVideoPresentationLink &&
                    (addEditVideoPresentationLinkDialog == null || !addEditVideoPresentationLinkDialog!!.isVisible)
                ) {
                    addEditVideoPresentationLinkDialog = EditTextBottomDialogFragment.newInstance(
                        titleText = getString(R.string.youtube),
                        editText = viewModel.videoPresentationUrls[viewModel.videoPresentationItemClick],
                        editHint = getString(R.string.youtube_video_hint),
                        buttonTitle = getString(if (viewModel.videoPresentationUrls[viewModel.videoPresentationItemClick].isEmpty()) {
                            R.string.add
                        } else {
                            R.string.edit
                        })
                    ).also {
                        it.setListener(VideoPresentationLinkListener(this@ProfileView))
                        // The tag literal equals TAG_EDIT_VIDEO_PRESENTATION_LINK.
                        it.show(fragmentManager, "tag:edit_video_presentation_link")
                    }
                } else if (!addVideoPresentationLink &&
                    addEditVideoPresentationLinkDialog != null &&
                    addEditVideoPresentationLinkDialog!!.isVisible) {
                    // Only dismissed; onPause clears the reference.
                    addEditVideoPresentationLinkDialog?.dismiss()
                }
            }
            .addTo(disposeBag)

        states
            .map { it.videoPresentationUpdatingLinkErrorVisible }
            .distinctUntilChanged()
            .subscribe {
                // Error visibility goes to whichever sheet the field holds; when there is no
                // sheet, the value is dropped.
                addEditVideoPresentationLinkDialog?.setErrorVisibility(it)
            }
            .addTo(disposeBag)
    }

    /**
     * Player dialog built once. Its title follows isSelf, and closing it sends
     * HideVideoPresentationClicked.
     */
    private fun Context.configureVideoPresentationPlayer() {
        // Player dialog
        val dialog = ProfileVideoPresentationDialog().apply {
            cancelListener = {
                uiEvents.accept(UiEvent.HideVideoPresentationClicked)
            }
        }

        // Rx states
        states
            .map { it.isSelf }
            .distinctUntilChanged()
            .subscribe { isSelf ->
                dialog.title = resources.getString(if (isSelf) R.string.my_video_presentation else R.string.video_presentation)
            }
            .addTo(disposeBag)

        states
            .distinctUntilChanged { viewModel1, viewModel2 ->
                viewModel1.videoPresentationPlayerVisible == viewModel2.videoPresentationPlayerVisible
            }
            .subscribe {
                if (it.videoPresentationPlayerVisible && !dialog.isVisible) {
                    // The id is set before show so the dialog has it when it opens. It is taken
                    // from the selected URL, so the same index rule as the link editor applies.
                    dialog.videoPresentationId = getVideoPresentationId(it.videoPresentationUrls[it.videoPresentationItemClick])
                    dialog.show(fragmentManager, "tag:video_presentation_player")
                } else if (!it.videoPresentationPlayerVisible && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)
    }

    // Holds a view that must be set before it is read, and wires it to the state stream once it is set.
    private inline fun <T : Any> bindOnSet(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            // Starts null, so getValue throws until the first setValue.
            private var value: T? = null

            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

            // Stores the view, then runs onSet, so every assignment subscribes again; assigning a
            // property twice leaves both sets of subscriptions in disposeBag. onSet must be
            // crossinline because it is called from inside the anonymous object.
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                this.value = value
                onSet(value)
            }
        }

    // A social network's icon: shown while the user has a link for it, a tap opens the link.
    private fun socialIcon(
        visible: (ViewModel) -> Boolean,
        click: (Unit) -> UiEvent
    ): ReadWriteProperty<Any?, View> = bindOnSet { view ->
        states.map(visible).distinctUntilChanged().subscribe(view.visibility()).addTo(disposeBag)
        // The click mapper receives Unit because clicks() emits Unit for each tap.
        view.clicks().map(click).subscribe(uiEvents).addTo(disposeBag)
    }
}
