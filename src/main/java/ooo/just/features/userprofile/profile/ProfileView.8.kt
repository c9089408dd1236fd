package ooo.just.features.userprofile.profile

import android.net.Uri
import com.google.android.material.snackbar.Snackbar
import ooo.just.common.platform.recyclerview.items.SportClubItem
import ooo.just.common.platform.recyclerview.items.TournamentItem
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.ContactStatus
import ooo.just.domain.common.Disability
import ooo.just.domain.common.Gender
import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.common.SocialNetworkMode
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.SportClubEntity
import ooo.just.features.userprofile.databinding.FragmentProfileBinding

/**
 * The three type parameters tie this view to its own event type, its render model and the binding
 * generated for the profile fragment layout. Changing one of them means updating the matching side
 * of the MviCore binding.
 */
class ProfileView : MviCoreViewBinding<ProfileView.UiEvent, ProfileView.ViewModel, FragmentProfileBinding>() {

    // region Snackbar notifications

    private var notification: Snackbar? = null
    // endregion

    // region UI Event
    sealed interface UiEvent {
        /**
         * UiEvent is sealed, so any exhaustive when over it stops compiling once a subtype is
         * added here. Every new event therefore needs a branch wherever events are mapped. Objects
         * carry no data; classes carry a payload.
         */
        object Disappeared : UiEvent
        object SocialNetworksClicked : UiEvent
        /**
         * Payload events are plain classes, not data classes. Two instances are equal only when
         * they are the same object, so equal payloads are never merged or deduplicated by value.
         */
        class SocialNetworkClicked(val socialNetwork: SocialNetwork) : UiEvent
        class AddEditSocialNetworkClicked(val socialNetwork: SocialNetwork) : UiEvent
        object AddEditSocialNetworkCanceled : UiEvent
        /**
         * The link is passed on exactly as entered. Nothing here trims or validates it, so an
         * empty or malformed string reaches the handler unchanged.
         */
        class SocialNetworkLinkUpdated(val link: String) : UiEvent
        object SocialNetworksCanceled : UiEvent
        object AvatarUploadClicked : UiEvent
        object AvatarDeleteClicked : UiEvent
        object AvatarClicked : UiEvent
        object ShowAvatarDialogCanceled : UiEvent
        object CoverUploadClicked : UiEvent
        object CoverDeleteClicked : UiEvent
        object CoverClicked : UiEvent
        object ImageOptionsMenuCanceled : UiEvent
        object ContactOptionsMenuCanceled : UiEvent
        object ContactButtonClicked : UiEvent
        object RemovingFromContactsConfirmed : UiEvent
        object RemovingFromContactsCanceled : UiEvent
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
        class ImageSelected(val uri: Uri) : UiEvent
        object ImagePickerCancelled : UiEvent
        object DismissImagePicker : UiEvent

       object VideoPresentationPreviewClicked : UiEvent
        object VideoPresentationOptionsCanceled : UiEvent
       /**
        * item is a raw Int with no bounds check at this point. Negative or out-of-range values
        * reach the handler as they are.
        */
       class VideoPresentationClicked(val item: Int) : UiEvent
        object RemoveVideoPresentationLinkClicked : UiEvent
        object AddEditVideoPresentationLinkClicked : UiEvent
        /**
         * Like SocialNetworkLinkUpdated, this carries unvalidated text. Empty input still produces
         * an event.
         */
        class VideoPresentationLinkChanged(val link: String) : UiEvent
        object AddEditVideoPresentationLinkCanceled : UiEvent
    }
    // endregion

    // region View Model

    class ViewModel(

        private val isSelf: Boolean,
        private val isFan: Boolean,
        private val coverUrl: String?,
        private val avatarUrl: String?,

        private val displayName: String,
        private val isVerified: Boolean,
        private val canMessageMe: Boolean,

        private val shortDescription: String,
        private val canAddMeToContacts: Boolean,
        private val contactStatus: ContactStatus?,
        private val disabilities: List<Disability>?,

        private val alias: String,
        private val phone: String,
        private val address: String,
        private val email: String?,

        private val gender: Gender?,
        private val birthDate: String?,

        private val bio: String?,

        private val tournamentsItems: List<TournamentItem>,

        private val discipline: JustDisciplineEntity?,

        private val showAvatarFullScreen: Boolean,
        private val showDisability: Boolean,

        private val isSocialNetworksVisible: Boolean,
        private val socialNetworks: List<SocialNetwork>,
        private val additionalSocialNetworks: Int,

        private val isAddEditSocialNetworksListVisible: Boolean,
        private val addEditSocialNetworks: List<Pair<SocialNetwork, SocialNetworkMode>>,

        private val isAddEditSocialNetworkVisible: Boolean,
        private val socialNetwork: SocialNetwork?,
        private val socialNetworkUrl: String,
        private val isAddSocialNetworkButtonVisible: Boolean,
        private val isUpdatingSocialNetworkErrorVisible: Boolean,

        private val imageSelectionVisible: Boolean,

        private val avatarOptionsMenuVisible: Boolean,
        private val coverOptionsMenuVisible: Boolean,

        private val videoPresentationUrls: List<String>,
        private val videoPresentationItemClick: Int,
        private val videoPresentationPreviewVisible: Boolean,
        private val videoPresentationPlayerVisible: Boolean,
        private val videoPresentationOptionsVisible: Boolean,
        private val videoPresentationUpdatingVisible: Boolean,
        private val videoPresentationUpdatingLinkErrorVisible: Boolean,

        private val sportClubs: List<SportClubItem>,

        private val confirmation: ProfileConfirmation?,
        private val notification: ProfileNotification?,
        private val contactOptionsMenuVisible: Boolean,
        private val isLoading: Boolean,
        private val error: Throwable?,
        private val showInternetConnectionLoss: Boolean
    )
    // endregion
}
