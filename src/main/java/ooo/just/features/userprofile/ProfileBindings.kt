/*
 * Connects the profile feature to the shared event bus, the navigation coordinator and, once
 * attached, the view. Shared events that arrive under the incoming id become feature wishes.
 * Feature news becomes either a shared event or a navigation event. Each view UI event becomes a
 * wish, and every state emission is rebuilt into one view model. The constructor makes the
 * listener and news bindings through the inherited binder, and setup later adds the two view
 * bindings. All social-network values in the view model come from one private lookup from a
 * network to the user's link.
 */
package ooo.just.features.userprofile

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.entities.ImageCropInitiator
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.ImageCropSharedEvent
import ooo.just.common.sharedfeature.events.profile.ProfileHostSharedEvent
import ooo.just.common.sharedfeature.events.profile.ProfileSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.common.SocialNetworkMode
import ooo.just.domain.entities.UserEntity
import ooo.just.features.userprofile.profile.ProfileFeature
import ooo.just.features.userprofile.profile.ProfileView

/**
 * The feature is kept as a property because setup still needs it after construction. The incoming
 * id has two uses: it is the id the listener subscribes to, and several navigation events carry
 * it. The outgoing id is used only by the shared event sent when a user is followed.
 */
class ProfileBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: ProfileFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    outEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<ProfileView, ProfileFeature>(lifecycleOwner, feature) {

    init {
        // The listener is registered against the lifecycle owner. The when has no else branch, so
        // shared event types other than the two handled here are ignored.
        sharedFeature.setSharedEventListener(
            inEventId,
            lifecycleOwner
        ) { _, sharedEvent ->
            when (sharedEvent) {
                is ProfileHostSharedEvent.UserInfoLoaded -> {
                    feature.accept(
                        ProfileFeature.Wish.ShowUserInfo(
                            sharedEvent.userInfo,
                            sharedEvent.isSelf
                        )
                    )
                }
                is ImageCropSharedEvent.ImageCropped -> {
                    // Crop results are forwarded only when the user profile started the crop. A
                    // crop from any other initiator that arrives under the same id is dropped
                    // without a wish.
                    if (sharedEvent.initiator == ImageCropInitiator.UserProfile) {
                        feature.accept(
                            ProfileFeature.Wish.ShowCroppedImage(
                                sharedEvent.croppedImage,
                                sharedEvent.imageType
                            )
                        )
                    }
                }
            }
        }

        // Only UserFollowed news reaches the shared feature, tagged with the outgoing id. Every
        // other news maps to null, so it produces nothing on this connection.
        binder.bind(feature.news to sharedFeature using { news ->
            if (news is ProfileFeature.News.UserFollowed) {
                ProfileSharedEvent.UserFollowed(outEventId)
            } else {
                null
            }
        })

        // The when is the value of the mapping lambda, so it must cover every news subtype. A new
        // news type will not compile until it gets a branch here. UserFollowed is handled by the
        // shared-feature binding above and yields null here.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                is ProfileFeature.News.ReviewBioClicked -> {
                    ProfileNavigationEvent.ReviewBioClicked(news.bio)
                }
                is ProfileFeature.News.SportClubShow -> {
                    // The incoming id travels with the navigation event, so any reply from the
                    // opened screen can be routed back to this listener.
                    ProfileNavigationEvent.SportClubClick(inEventId, news.sportClubEntity)
                }
                is ProfileFeature.News.ShowMoreSportClub -> {
                    ProfileNavigationEvent.ShowMoreSportClub(inEventId, news.alias)
                }
                is ProfileFeature.News.OpenImageCrop -> {
                    ProfileNavigationEvent.OpenImageCrop(
                        inEventId,
                        news.imageType,
                        news.imagePath
                    )
                }
                is ProfileFeature.News.OpenContactsScreen -> {
                    ProfileNavigationEvent.OpenContactsScreen
                }
                is ProfileFeature.News.TournamentCreateClicked -> {
                    // Creating a tournament always passes true as the third argument. The
                    // all-tournaments case below forwards news.isSelf, so both kinds of news end
                    // in the same navigation event and differ only in that flag.
                    ProfileNavigationEvent.TournamentsClicked(
                        inEventId,
                        news.user,
                        true
                    )
                }
                is ProfileFeature.News.TournamentsAllClicked -> {
                    ProfileNavigationEvent.TournamentsClicked(
                        inEventId,
                        news.user,
                        news.isSelf
                    )
                }
                is ProfileFeature.News.UserFollowed -> null
            }
        })
    }

    override fun setup(view: ProfileView) {
        // A complete view model is built on every state emission, so the view always receives a
        // full snapshot and never a partial update.
        binder.bind(feature to view using { state ->
            val userInfo = state.userInfo
            // isSelf decides how the social-network list is built. The own profile lists every
            // network except Web, each as Add or Edit. Another user's profile lists only networks
            // that have a link, each as View.
            val isSelf = state.isSelf
            // Arguments are positional, so their order must match the view model's constructor.
            // The discipline comes from the sportsman profile first and falls back to the
            // manager's sport club. The short social preview takes the first three linked networks
            // in enum order and counts the rest. For example, five links show three and give an
            // extra count of 2. Two links give 2 - 3 = -1, which is coerced to 0. The last
            // argument inverts the connectivity flag into an offline flag.
            ProfileView.ViewModel(
                isSelf,
                userInfo?.career == null && userInfo?.managerProfile == null,
                userInfo?.coverUrl,
                userInfo?.avatarUrl,
                userInfo?.displayName ?: "",
                userInfo?.isVerified ?: false,
                userInfo?.canMessageMe ?: true,
                userInfo?.userDescription ?: "",
                userInfo?.canAddMeToContacts ?: true,
                state.contactStatus,
                userInfo?.sportsmanProfile?.disabilities,
                userInfo?.alias ?: "",
                userInfo?.phone ?: "",
                state.address,
                userInfo?.email,
                userInfo?.gender,
                userInfo?.birthdate,
                userInfo?.bio,
                state.tournaments,
                userInfo?.sportsmanProfile?.discipline
                    ?: userInfo?.managerProfile?.sportClub?.discipline,
                state.showAvatarFullScreen,
                state.showDisability,
                isSelf || SocialNetwork.values()
                    .any { userInfo.hasSocialUrl(it) },
                SocialNetwork.values()
                    .filter { userInfo.hasSocialUrl(it) }
                    .take(3),
                (SocialNetwork.values()
                    .count { userInfo.hasSocialUrl(it) } - 3).coerceAtLeast(0),
                state.isAddEditSocialNetworksListVisible,
                SocialNetwork.values()
                    .filter { it != SocialNetwork.Web }
                    .filter {
                        // For the own profile every non-Web network is kept, even without a link,
                        // so that one can be added. For another user, networks with no link or an
                        // empty link are removed.
                        isSelf || userInfo.hasSocialUrl(it)
                    }
                    .map {
                        // Example: on the own profile, a VK link gives VK to Edit and no Twitter
                        // link gives Twitter to Add. On another user's profile every kept network
                        // is paired with View.
                        it to if (isSelf) {
                            if (userInfo.hasSocialUrl(it)) {
                                SocialNetworkMode.Edit
                            } else {
                                SocialNetworkMode.Add
                            }
                        } else SocialNetworkMode.View
                    },
                isSelf && state.configurableSocialNetwork != null,
                state.configurableSocialNetwork,
                state.configurableSocialNetwork?.let {
                    // This is the editor text for the network being configured. It is the stored
                    // link, or "" when no network is configured or the network has no link. Web
                    // always gives "".
                    userInfo.socialUrl(it)
                } ?: "",
                SocialNetwork.values().none { userInfo.hasSocialUrl(it) },
                state.isUpdatingSocialNetworkError,
                state.imageSelectionVisible,
                state.avatarOptionsMenuVisible,
                state.coverOptionsMenuVisible,
                state.videoPresentationUrls,
                state.videoPresentationItemClick,
                state.videoPresentationPreviewVisible,
                state.videoPresentationPlayerVisible,
                state.videoPresentationOptionsVisible,
                state.videoPresentationUpdatingVisible,
                state.videoPresentationUpdatingLinkErrorVisible,
                state.sportClubs,
                state.confirmation,
                state.notification,
                state.contactOptionsMenuVisible,
                state.isLoading,
                state.error,
                !state.isConnectToInternet
            )
        })

        // The when must be exhaustive over the UI events, so each new UI event needs a wish here.
        // Both DismissImagePicker and ImagePickerCancelled map to the same DismissImagePicker
        // wish.
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                is ProfileView.UiEvent.ContactButtonClicked -> {
                    ProfileFeature.Wish.AddRemoveFromContacts
                }
                is ProfileView.UiEvent.RemovingFromContactsConfirmed -> {
                    ProfileFeature.Wish.ConfirmRemovingFromContacts
                }
                is ProfileView.UiEvent.RemovingFromContactsCanceled -> {
                    ProfileFeature.Wish.CancelRemovingFromContacts
                }
                is ProfileView.UiEvent.CancelAddingToContactsClicked -> {
                    ProfileFeature.Wish.CancelAddingToContacts
                }
                is ProfileView.UiEvent.OpenContactsScreenClicked -> {
                    ProfileFeature.Wish.OpenContactsScreenClicked
                }
                is ProfileView.UiEvent.ContactOptionsMenuCanceled -> {
                    ProfileFeature.Wish.CancelContactOptionsMenu
                }
                is ProfileView.UiEvent.DisabilityClicked -> {
                    ProfileFeature.Wish.ShowDisability
                }
                is ProfileView.UiEvent.CancelDisability -> {
                    ProfileFeature.Wish.HideDisability
                }
                is ProfileView.UiEvent.AliasClicked -> {
                    ProfileFeature.Wish.CopyAliasToClipboard
                }
                is ProfileView.UiEvent.PhoneClicked -> {
                    ProfileFeature.Wish.PhoneAliasToClipboard
                }
                is ProfileView.UiEvent.SharePhoneNumberClicked -> {
                    ProfileFeature.Wish.SharePhoneNumber
                }
                is ProfileView.UiEvent.ShareAliasClicked -> {
                    ProfileFeature.Wish.ShareAlias
                }
                is ProfileView.UiEvent.ReviewBioClicked -> {
                    ProfileFeature.Wish.ShowUserBio
                }
                is ProfileView.UiEvent.Disappeared -> {
                    ProfileFeature.Wish.ClearNotifications
                }
                is ProfileView.UiEvent.SocialNetworkClicked -> {
                    ProfileFeature.Wish.OpenSocialNetwork(uiEvent.socialNetwork)
                }
                is ProfileView.UiEvent.SocialNetworksCanceled -> {
                    ProfileFeature.Wish.HideSocialNetworks
                }
                is ProfileView.UiEvent.SocialNetworksClicked -> {
                    ProfileFeature.Wish.ShowSocialNetworks
                }
                is ProfileView.UiEvent.SocialNetworkLinkUpdated -> {
                    ProfileFeature.Wish.UpdateSocialNetworkLink(uiEvent.link)
                }
                is ProfileView.UiEvent.AddEditSocialNetworkCanceled -> {
                    ProfileFeature.Wish.HideAddEditSocialNetwork
                }
                is ProfileView.UiEvent.AddEditSocialNetworkClicked -> {
                    ProfileFeature.Wish.AddOrEditSocialNetwork(uiEvent.socialNetwork)
                }
                is ProfileView.UiEvent.CoverClicked -> {
                    ProfileFeature.Wish.SelectCover
                }
                is ProfileView.UiEvent.CoverUploadClicked -> {
                    ProfileFeature.Wish.SelectUploadingCover
                }
                is ProfileView.UiEvent.CoverDeleteClicked -> {
                    ProfileFeature.Wish.SelectDeletingCover
                }
                is ProfileView.UiEvent.AvatarClicked -> {
                    ProfileFeature.Wish.SelectAvatar
                }
                is ProfileView.UiEvent.AvatarUploadClicked -> {
                    ProfileFeature.Wish.SelectUploadingAvatar
                }
                is ProfileView.UiEvent.AvatarDeleteClicked -> {
                    ProfileFeature.Wish.SelectDeletingAvatar
                }
                is ProfileView.UiEvent.TournamentsAddClicked -> {
                    ProfileFeature.Wish.TournamentsAddClicked
                }
                is ProfileView.UiEvent.TournamentsAllClicked -> {
                    ProfileFeature.Wish.TournamentsAllClicked
                }
                is ProfileView.UiEvent.TournamentsShowDescriptionClicked -> {
                    ProfileFeature.Wish.TournamentsShowDescriptionClicked
                }
                is ProfileView.UiEvent.ShowAvatarDialogCanceled -> {
                    ProfileFeature.Wish.ShowAvatarDialogCanceled
                }
                is ProfileView.UiEvent.ImageOptionsMenuCanceled -> {
                    ProfileFeature.Wish.DismissImageOptionsMenu
                }
                is ProfileView.UiEvent.DismissImagePicker -> {
                    ProfileFeature.Wish.DismissImagePicker
                }
                is ProfileView.UiEvent.VideoPresentationPreviewClicked -> {
                    ProfileFeature.Wish.VideoPresentationPreviewClicked
                }
                is ProfileView.UiEvent.VideoPresentationClicked -> {
                    ProfileFeature.Wish.ShowVideoPresentationOptions(uiEvent.item)
                }
                is ProfileView.UiEvent.VideoPresentationOptionsCanceled -> {
                    ProfileFeature.Wish.DismissVideoPresentationOptions
                }
                is ProfileView.UiEvent.AddEditVideoPresentationLinkClicked -> {
                    ProfileFeature.Wish.ShowAddEditVideoPresentationLink
                }
                is ProfileView.UiEvent.AddEditVideoPresentationLinkCanceled -> {
                    ProfileFeature.Wish.DismissAddEditVideoPresentationLink
                }
                is ProfileView.UiEvent.RemoveVideoPresentationLinkClicked -> {
                    ProfileFeature.Wish.RemoveVideoPresentationLink
                }
                is ProfileView.UiEvent.ShowVideoPresentationClicked -> {
                    ProfileFeature.Wish.ShowVideoPresentation
                }
                is ProfileView.UiEvent.HideVideoPresentationClicked -> {
                    ProfileFeature.Wish.HideVideoPresentation
                }
                is ProfileView.UiEvent.VideoPresentationLinkChanged -> {
                    ProfileFeature.Wish.ChangeVideoPresentationLink(uiEvent.link)
                }
                is ProfileView.UiEvent.ImagePickerCancelled -> {
                    ProfileFeature.Wish.DismissImagePicker
                }
                is ProfileView.UiEvent.ImageSelected -> {
                    // The selected image's URI is turned into its string form before it enters the
                    // feature, so the crop wish carries a plain path string.
                    ProfileFeature.Wish.CropImage(uiEvent.uri.toString())
                }
                is ProfileView.UiEvent.SportClubClick -> {
                    ProfileFeature.Wish.SportClubClick(uiEvent.sportClubEntity)
                }
                is ProfileView.UiEvent.ShowMoreSportClub -> {
                    ProfileFeature.Wish.ShowMoreSportClub
                }
                is ProfileView.UiEvent.SendTelegramMessage -> {
                    ProfileFeature.Wish.SendTelegramMessage
                }
            }
        })
    }

    // Web has no link of its own on the user entity
    private fun UserEntity?.socialUrl(socialNetwork: SocialNetwork): String? {
        // The receiver is nullable, so a null user yields null for every network through the safe
        // calls. The when covers the enum exhaustively, so a new network must get a branch here
        // before this compiles.
        return when (socialNetwork) {
            SocialNetwork.VK -> this?.vkUrl
            SocialNetwork.Facebook -> this?.facebookUrl
            SocialNetwork.Twitter -> this?.twitterUrl
            SocialNetwork.Battlenet -> this?.battlenetUrl
            SocialNetwork.Youtube -> this?.youtubeUrl
            SocialNetwork.Twitch -> this?.twitchUrl
            SocialNetwork.Instagram -> this?.instagramUrl
            SocialNetwork.TikTok -> this?.tiktokUrl
            SocialNetwork.Skype -> this?.skypeUrl
            SocialNetwork.Discord -> this?.discordUrl
            SocialNetwork.Web -> null
        }
    }

    /**
     * A null link and an empty string both count as absent. Every filter, count and mode choice in
     * the view model therefore treats "" as no link, and Web is never counted.
     */
    private fun UserEntity?.hasSocialUrl(socialNetwork: SocialNetwork) =
        !socialUrl(socialNetwork).isNullOrEmpty()
}
