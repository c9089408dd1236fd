package ooo.just.features.userprofile.profile

import com.google.android.material.snackbar.Snackbar
import kotlin.Pair
import ooo.just.common.platform.recyclerview.items.SportClubItem
import ooo.just.common.platform.recyclerview.items.TournamentItem
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.ContactStatus
import ooo.just.domain.common.Disability
import ooo.just.domain.common.Gender
import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.common.SocialNetworkMode
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.features.userprofile.databinding.FragmentProfileBinding

/**
 * Renders a ViewModel onto FragmentProfileBinding and emits UiEvent values through the
 * MviCoreViewBinding contract.
 */
internal class ProfileView :
    MviCoreViewBinding<ProfileView.UiEvent, ProfileView.ViewModel, FragmentProfileBinding> {

    /**
     * The Snackbar the view holds for a notification, kept apart from ViewModel.notification,
     * which is only the state to show; null when the view holds none.
     */
    private var notification: Snackbar? = null

    /**
     * As a data class, two states with the same field values are equal, lists included, compared
     * element by element. In addEditSocialNetworks each network is paired with its
     * SocialNetworkMode; kotlin.Pair is imported explicitly rather than android.util.Pair.
     */
    internal data class ViewModel(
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
        val showInternetConnectionLoss: Boolean,
    )

}
