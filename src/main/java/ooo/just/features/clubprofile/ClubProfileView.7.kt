package ooo.just.features.clubprofile

import android.net.Uri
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

// The club profile view: the user-interface events the screen can emit and the
// view model that carries the state it renders.
class ClubProfileView : MviCoreViewBinding<ClubProfileView.UiEvent, ClubProfileView.ViewModel, FragmentClubProfileBinding>() {

    /**
     * Closed set of events: any `when` over UiEvent used as an expression must cover every case
     * listed here, so adding an event forces each such `when` to handle it.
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

        /**
         * Events that carry a payload are plain classes, not data classes, so each emission is a
         * distinct instance and two events with the same payload are not equal.
         */
        class UserProfileClicked(val alias: String) : UiEvent()

        class ImageSelected(val uri: Uri) : UiEvent()

        class SocialNetworkLinkUpdated(val link: String) : UiEvent()

        class AdsClicked(val vacancyEntity: VacancyEntity) : UiEvent()

        class SocialNetworkClicked(val socialNetwork: SocialNetwork) : UiEvent()

        class AddEditSocialNetworkClicked(val socialNetwork: SocialNetwork) : UiEvent()
    }

    /**
     * Every field is a val, so a change in what the screen shows needs a new instance rather than
     * a mutation. Being a plain class rather than a data class, two models with identical fields
     * compare unequal, since equality is by identity. It also has no generated copy, so each new
     * state must pass every field.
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
