package ooo.just.features.userprofile.profile

import com.badoo.mvicore.feature.BaseFeature
import ooo.just.common.platform.recyclerview.items.SportClubItem
import ooo.just.common.platform.recyclerview.items.TournamentItem
import ooo.just.domain.common.ContactStatus
import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.UserEntity

/**
 * The wish type is also used as the action type, so each Wish reaches the actor unchanged.
 */
class ProfileFeature(
) : BaseFeature<Wish, Wish, Effect, State, News>(
) {

    /**
     * Immutable state, changed only through copy. Defaults describe a profile not yet loaded: no
     * user, nothing loading, and online.
     */
    data class State(
        val alias: String = "",
        val isSelf: Boolean = true,
        val userInfo: UserEntity? = null,
        val contactStatus: ContactStatus? = null,
        val isAddEditSocialNetworksListVisible: Boolean = false,
        val configurableSocialNetwork: SocialNetwork? = null,
        val isUpdatingSocialNetworkError: Boolean = false,
        val imageSelectionVisible: Boolean = false,
        val isUploadingAvatar: Boolean = false,
        val isUploadingCover: Boolean = false,
        val avatarOptionsMenuVisible: Boolean = false,
        val coverOptionsMenuVisible: Boolean = false,
        val showAvatarFullScreen: Boolean = false,
        val showDisability: Boolean = false,
        val videoPresentationItemClick: Int = 0,
        val videoPresentationPreviewVisible: Boolean = false,
        val videoPresentationOptionsVisible: Boolean = false,
        val videoPresentationUpdatingVisible: Boolean = false,
        val videoPresentationPlayerVisible: Boolean = false,
        val videoPresentationUpdatingLinkErrorVisible: Boolean = false,
        val subscriptionId: String = "",
        val tournaments: List<TournamentItem> = emptyList(),
        val sportClubs: List<SportClubItem> = emptyList(),
        val confirmation: ProfileConfirmation? = null,
        val notification: ProfileNotification? = null,
        val contactOptionsMenuVisible: Boolean = false,
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    ) {

        // Six video slots; missing URLs become empty strings
        val videoPresentationUrls = listOf(
            userInfo?.videoPresentationUrl ?: "",
            userInfo?.videoPresentationUrl1 ?: "",
            userInfo?.videoPresentationUrl2 ?: "",
            userInfo?.videoPresentationUrl3 ?: "",
            userInfo?.videoPresentationUrl4 ?: "",
            userInfo?.videoPresentationUrl5 ?: ""
        )

        // Recomputed on every read. The country name gets a trailing ", " only when present, so
        // "Spain" and "Madrid" give "Spain, Madrid", a city alone gives "Madrid", and neither
        // gives "".
        val address: String
            get() = (userInfo?.country?.name?.let { "$it, " } ?: "") +
                    (userInfo?.city?.name ?: "")
    }

    sealed class Wish {
        /**
         * openSection is a plain Int here, but LoadUserSuccess carries it as Int?, so later steps
         * must handle a missing section.
         */
        data class Initialize(
            val alias: String,
            val openSection: Int
        ) : Wish()
        data class SubscriptionId(val value: String) : Wish()
        object AddSocialNetwork : Wish()
        object Subscribe : Wish()
        object Unsubscribe : Wish()
    }

    sealed class Effect {
        data class Error(val error: Throwable?) : Effect()
        data class ConnectionError(val error: Throwable?) : Effect()
        data class LoadUser(val alias: String) : Effect()
        /**
         * The fully qualified UserEntity names the same class as the import.
         */
        data class LoadUserSuccess(
            val user: ooo.just.domain.entities.UserEntity?,
            val isSelf: Boolean,
            val contactStatus: ContactStatus,
            val alias: String,
            val openSection: Int?
        ) : Effect()
        data class LoadLocations(val countries: List<CountryEntity>) : Effect()
        data class LoadSportsFacilities(val sportClubs: List<SportClubItem>) : Effect()
        data class LoadTournaments(val tournaments: List<TournamentItem>) : Effect()
        object LoadVideoLinks : Effect()
        object AvatarUploading : Effect()
        data class AvatarUploadingSuccess(val url: String) : Effect()
        object CoverUploading : Effect()
        data class CoverUploadingSuccess(val url: String) : Effect()
        object Subscribe : Effect()
        data class SubscribeSuccess(val subscriptionId: String) : Effect()
        object Unsubscribe : Effect()
        object UnsubscribeSuccess : Effect()
        object UpdateSelectedSocialNetwork : Effect()
        object DeleteSelectedSocialNetwork : Effect()
        data class UpdatingSocialNetworksError(val error: Throwable) : Effect()
        data class UpdatingSocialNetworksSuccess(
            val socialNetworks: List<SocialNetwork>
        ) : Effect()
        object VideoLinkUpdating : Effect()
        /**
         * The videos list and itemClick travel together, matching
         * State.videoPresentationItemClick.
         */
        data class VideoLinkUpdatingSuccess(
            val videos: List<String>,
            val itemClick: Int
        ) : Effect()
        data class VideoLinkUpdatingError(val error: Throwable?) : Effect()
        object DeleteSelectedVideoLink : Effect()
        data class DeleteSelectedVideoLinkSuccess(
            val videos: List<String>,
            val itemClick: Int
        ) : Effect()
    }

    /**
     * Only the two error kinds are published as News. Every other outcome is reflected in State.
     */
    sealed class News {
        data class Error(val error: Throwable?) : News()
        data class ConnectionError(val error: Throwable?) : News()
    }
}
