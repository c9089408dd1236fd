package ooo.just.features.userprofile.profile

import com.badoo.mvicore.feature.BaseFeature
import ooo.just.common.platform.recyclerview.items.SportClubItem
import ooo.just.common.platform.recyclerview.items.TournamentItem
import ooo.just.domain.common.ContactStatus
import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.entities.UserEntity

/**
 * Wish fills both the wish and the action slots of BaseFeature, so user intents and any internally
 * triggered actions share one type, and there is no separate action type. State is an immutable
 * data class, so every change to the screen must come from a new instance built with copy rather
 * than from mutating fields.
 */
class ProfileFeature :
    BaseFeature<ProfileFeature.Wish, ProfileFeature.Wish, ProfileFeature.Effect, ProfileFeature.State, ProfileFeature.News> {

    // Everything the profile screen needs to render at a given moment.
    data class State(
        val alias: String,
        val isSelf: Boolean,
        val userInfo: UserEntity?,
        val contactStatus: ContactStatus?,
        val isAddEditSocialNetworksListVisible: Boolean,
        val configurableSocialNetwork: SocialNetwork?,
        val isUpdatingSocialNetworkError: Boolean,
        val imageSelectionVisible: Boolean,
        val isUploadingAvatar: Boolean,
        val isUploadingCover: Boolean,
        val avatarOptionsMenuVisible: Boolean,
        val coverOptionsMenuVisible: Boolean,
        val showAvatarFullScreen: Boolean,
        val showDisability: Boolean,
        val videoPresentationItemClick: Int,
        val videoPresentationPreviewVisible: Boolean,
        val videoPresentationOptionsVisible: Boolean,
        val videoPresentationUpdatingVisible: Boolean,
        val videoPresentationPlayerVisible: Boolean,
        val videoPresentationUpdatingLinkErrorVisible: Boolean,
        val subscriptionId: String,
        val tournaments: List<TournamentItem>,
        val sportClubs: List<SportClubItem>,
        val confirmation: ProfileConfirmation?,
        val notification: ProfileNotification?,
        val contactOptionsMenuVisible: Boolean,
        val isLoading: Boolean,
        val error: Throwable?,
        val isConnectToInternet: Boolean,
    )

}
