/*
 * Connects the club profile feature to the rest of the app in three directions: shared events
 * arriving under inEventId become feature wishes, feature news becomes navigation events for the
 * coordinator, and, once a view is attached, UI events become wishes while each state is flattened
 * into the view's model. The shared listener and the news binding are made in init and live with
 * lifecycleOwner whether or not a view exists. setup adds the two view bindings and is given the
 * view after construction. inEventId is also handed to several screens opened from here, and
 * hostEventId, when present, addresses the profile host.
 */
package ooo.just.features.clubprofile

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.entities.ImageCropInitiator
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.EditClubInfoSharedEvent
import ooo.just.common.sharedfeature.events.ImageCropSharedEvent
import ooo.just.common.sharedfeature.events.SportsmenListChangedSharedEvent
import ooo.just.common.sharedfeature.events.ads.AdsListShowMessageSharedEvent
import ooo.just.common.sharedfeature.events.ads.AdsListUpdateSharedEvent
import ooo.just.common.sharedfeature.events.candidates.CandidatesListChangedSharedEvent
import ooo.just.common.sharedfeature.events.profile.ClubProfileSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.common.Role
import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.common.SocialNetworkMode
import ooo.just.domain.entities.SportClubEntity

/**
 * Only feature is kept as a property, since setup binds it again. sharedFeature, inEventId,
 * hostEventId and coordinator are used only by the lambdas built in init, which capture them.
 */
class ClubProfileBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: ClubProfileFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    hostEventId: String?,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<ClubProfileView, ClubProfileFeature>(lifecycleOwner, feature) {

    /**
     * The listener ignores its first argument and branches on the event's type alone; an event of
     * any type not listed matches no branch and has no effect.
     */
    init {
        // Shared events are received under inEventId for the life of lifecycleOwner. Crop results
        // are acted on only when ClubProfile started the crop, so crops from other screens are
        // ignored. A candidates change, or an ad saved or published in the form opened from here,
        // reloads the whole club info (its free ad slots too), and has the profile host whose tab
        // this is read its user's club again, which it hands the tab at each tap on it; a sportsmen
        // change only updates the sportsmen.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is ClubProfileSharedEvent.SportClubLoaded ->
                    feature.accept(ClubProfileFeature.Wish.ShowClubInfo(event.sportClub, event.isSelf))
                is ClubProfileSharedEvent.LeftSportClub ->
                    feature.accept(ClubProfileFeature.Wish.ClearSportClubInfo)
                is ImageCropSharedEvent.ImageCropped ->
                    if (event.initiator == ImageCropInitiator.ClubProfile) feature.accept(
                        ClubProfileFeature.Wish.ShowCroppedImage(event.croppedImage, event.imageType)
                    )
                is CandidatesListChangedSharedEvent, is AdsListShowMessageSharedEvent -> {
                    feature.accept(ClubProfileFeature.Wish.LoadClubInfo)
                    // With hostEventId null, only this screen reloads and nothing is sent to the
                    // host.
                    hostEventId?.let { sharedFeature.accept(EditClubInfoSharedEvent.UpdateUserClubInfo(it)) }
                }
                is SportsmenListChangedSharedEvent ->
                    feature.accept(ClubProfileFeature.Wish.UpdateClubSportsmen)
                is AdsListUpdateSharedEvent ->
                    feature.accept(ClubProfileFeature.Wish.LoadAds)
            }
        }

        // Because the when is the mapper's result, it must cover every News type. AdsClicked
        // yields null, so no navigation event is built for it. The league screen is opened with
        // Role.Manager fixed rather than a role taken from the news.
        binder.bind(
            feature.news to coordinator using { news ->
                when (news) {
                    ClubProfileFeature.News.BackClicked -> ClubProfileNavigationEvent.BackClicked
                    is ClubProfileFeature.News.AdsCreateClicked ->
                        ClubProfileNavigationEvent.CreateAdsClicked(inEventId, news.sportClub)
                    is ClubProfileFeature.News.AdsAllClicked ->
                        ClubProfileNavigationEvent.SeeAllAdsClicked(inEventId, news.sportClub, news.isSelf)
                    is ClubProfileFeature.News.AdsClicked -> null
                    is ClubProfileFeature.News.LeagueClicked -> ClubProfileNavigationEvent.LeagueClicked(
                        news.discipline,
                        news.country,
                        news.isProfessional,
                        news.isDisability,
                        news.league,
                        Role.Manager
                    )
                    // The candidates, sportsmen, ad and crop screens receive inEventId, the same
                    // id the shared listener above is registered under.
                    ClubProfileFeature.News.CandidatesClicked -> ClubProfileNavigationEvent.CandidatesClicked(inEventId)
                    is ClubProfileFeature.News.SportsmenClicked ->
                        ClubProfileNavigationEvent.SportsmenClicked(inEventId, news.alias, news.isSelf)
                    is ClubProfileFeature.News.ManagersClicked ->
                        ClubProfileNavigationEvent.ManagersClicked(news.clubId, news.discipline, news.isSelf)
                    is ClubProfileFeature.News.ReviewClubDescriptionClicked ->
                        ClubProfileNavigationEvent.ReviewClubDescriptionClicked(news.description)
                    ClubProfileFeature.News.BecomeManagerClicked ->
                        ClubProfileNavigationEvent.BecomeManagerClicked
                    is ClubProfileFeature.News.OpenImageCropClicked ->
                        ClubProfileNavigationEvent.OpenImageCrop(inEventId, news.imageType, news.imagePath)
                    is ClubProfileFeature.News.ShowUserProfileClicked ->
                        ClubProfileNavigationEvent.ShowUserProfileClicked(news.alias)
                }
            }
        )
    }

    /**
     * Each state the feature emits rebuilds the whole ViewModel. Its arguments are positional, so
     * their order has to follow the ViewModel constructor exactly. A null clubProfile falls back
     * to empty strings, false or null throughout. The link editor is shown only to the owner with
     * a network chosen, and is prefilled with that network's current link or an empty string.
     */
    override fun setup(view: ClubProfileView) {
        // Location joins country and city with a comma only when a country is present: Spain and
        // Madrid give "Spain, Madrid", no country gives "Madrid", and a country with no city gives
        // "Spain, ". A network counts as filled only with a non-empty link. With five filled, the
        // row shows the first three in enum order and an overflow of 5 - 3 = 2; with two filled
        // the overflow is -1, raised to 0. The social row is shown to the owner even when nothing
        // is filled.
        binder.bind(feature to view using { state ->
            ClubProfileView.ViewModel(
                state.isSelf,
                state.clubProfile?.isVerified ?: false,
                state.isSportClubManager,
                state.organizationType,
                state.clubProfile?.coverUrl ?: "",
                state.clubProfile?.avatarUrl ?: "",
                state.clubProfile?.webUrl ?: "",
                state.clubProfile?.description ?: "",
                state.clubProfile?.name ?: "",
                state.disabilitySupport,
                state.clubProfile?.alias ?: "",
                "${(state.clubProfile?.country?.name?.let { "$it, " } ?: "")}${state.clubProfile?.city?.name ?: ""}",
                state.clubProfile?.isProfessional ?: false,
                state.clubMemberStatus,
                state.clubMemberOptionsVisible,
                state.clubProfile?.discipline?.name ?: "",
                state.clubProfile?.discipline,
                state.imageSelectionVisible,
                state.avatarOptionsMenuVisible,
                state.coverOptionsMenuVisible,
                state.isSelf || SocialNetwork.values()
                    .any { state.clubProfile.getSocialNetworkUrl(it)?.isNotEmpty() == true },
                SocialNetwork.values()
                    .filter { state.clubProfile.getSocialNetworkUrl(it)?.isNotEmpty() == true }
                    .take(3),
                state.clubProfile?.league,
                // number of filled networks beyond the three shown
                (SocialNetwork.values()
                    .map { if (state.clubProfile.getSocialNetworkUrl(it)?.isNotEmpty() == true) 1 else 0 }.sum() - 3)
                    .coerceAtLeast(0),
                state.isAddEditSocialNetworksListVisible,
                SocialNetwork.values()
                    .filter { state.isSelf || state.clubProfile.getSocialNetworkUrl(it)?.isNotEmpty() == true }
                    .map { it to !state.clubProfile.hasSocialNetwork(it) }
                    .map {
                        // Visitors get only filled networks, all in View mode. The owner gets
                        // every network, in Add mode where its link is missing or empty and in
                        // Edit mode otherwise, so an empty facebookUrl shows as Add.
                        it.first to when {
                            !state.isSelf -> SocialNetworkMode.View
                            it.second -> SocialNetworkMode.Add
                            else -> SocialNetworkMode.Edit
                        }
                    },
                state.isSelf && state.configurableSocialNetwork != null,
                state.configurableSocialNetwork,
                state.configurableSocialNetwork?.let { state.clubProfile.getSocialNetworkUrl(it) } ?: "",
                !SocialNetwork.values().any { state.clubProfile.hasSocialNetwork(it) },
                state.isTextCopiedNotificationVisible,
                state.isUpdatingSocialNetworkError,
                state.clubProfile?.candidatesCount?.toString() ?: "",
                state.isAdsDescriptionShow,
                state.vacancyList,
                state.sportsmen,
                state.managers,
                state.error,
                !state.isConnectToInternet
            )
        })

        // As with the news binding, this when must be exhaustive over UiEvent. Here every event
        // yields a wish, and some events share one: the picker being dismissed or cancelled both
        // send DismissImagePicker. A selected image's Uri is passed on in CropImage as its string
        // form.
        binder.bind(
            view to feature using { event ->
                when (event) {
                    ClubProfileView.UiEvent.DescriptionClicked -> ClubProfileFeature.Wish.ShowClubDescription
                    ClubProfileView.UiEvent.RequestToJoinToClubClicked -> ClubProfileFeature.Wish.RequestToJoinToClub
                    ClubProfileView.UiEvent.CancelRequestToJoinToClubClicked ->
                        ClubProfileFeature.Wish.CancelRequestToJoinToClub
                    ClubProfileView.UiEvent.DismissClubMemberOptionsClicked ->
                        ClubProfileFeature.Wish.DismissClubMemberOptions
                    ClubProfileView.UiEvent.LeagueClicked -> ClubProfileFeature.Wish.LeagueClicked
                    ClubProfileView.UiEvent.CandidatesClicked -> ClubProfileFeature.Wish.ShowCandidates
                    ClubProfileView.UiEvent.SportsmenClicked -> ClubProfileFeature.Wish.ShowSportsmen
                    ClubProfileView.UiEvent.ManagersClicked -> ClubProfileFeature.Wish.ShowManagers
                    ClubProfileView.UiEvent.BecomeManagerClicked -> ClubProfileFeature.Wish.BecomeManager
                    is ClubProfileView.UiEvent.UserProfileClicked ->
                        ClubProfileFeature.Wish.ShowUserProfile(event.alias)
                    is ClubProfileView.UiEvent.SocialNetworkClicked ->
                        ClubProfileFeature.Wish.OpenSocialNetwork(event.socialNetwork)
                    ClubProfileView.UiEvent.SocialNetworksCanceled -> ClubProfileFeature.Wish.HideSocialNetworks
                    ClubProfileView.UiEvent.SocialNetworksClicked -> ClubProfileFeature.Wish.ShowSocialNetworks
                    is ClubProfileView.UiEvent.SocialNetworkLinkUpdated ->
                        ClubProfileFeature.Wish.UpdateSocialNetworkLink(event.link)
                    ClubProfileView.UiEvent.AddEditSocialNetworkCanceled ->
                        ClubProfileFeature.Wish.HideAddEditSocialNetwork
                    is ClubProfileView.UiEvent.AddEditSocialNetworkClicked ->
                        ClubProfileFeature.Wish.AddOrEditSocialNetwork(event.socialNetwork)
                    ClubProfileView.UiEvent.CoverClicked -> ClubProfileFeature.Wish.SelectCover
                    ClubProfileView.UiEvent.CoverUploadClicked -> ClubProfileFeature.Wish.SelectUploadingCover
                    ClubProfileView.UiEvent.CoverDeleteClicked -> ClubProfileFeature.Wish.SelectDeletingCover
                    ClubProfileView.UiEvent.AvatarClicked -> ClubProfileFeature.Wish.SelectAvatar
                    ClubProfileView.UiEvent.AvatarUploadClicked -> ClubProfileFeature.Wish.SelectUploadingAvatar
                    ClubProfileView.UiEvent.AvatarDeleteClicked -> ClubProfileFeature.Wish.SelectDeletingAvatar
                    ClubProfileView.UiEvent.ImageOptionsMenuCanceled ->
                        ClubProfileFeature.Wish.DismissImageOptionsMenu
                    ClubProfileView.UiEvent.DismissImagePicker -> ClubProfileFeature.Wish.DismissImagePicker
                    ClubProfileView.UiEvent.ImagePickerCancelled -> ClubProfileFeature.Wish.DismissImagePicker
                    is ClubProfileView.UiEvent.ImageSelected ->
                        ClubProfileFeature.Wish.CropImage(event.uri.toString())
                    ClubProfileView.UiEvent.AdsAddClicked -> ClubProfileFeature.Wish.AdsAddClicked
                    ClubProfileView.UiEvent.AdsAllClicked -> ClubProfileFeature.Wish.AdsAllClicked
                    is ClubProfileView.UiEvent.AdsClicked -> ClubProfileFeature.Wish.AdsClicked(event.vacancyEntity)
                    ClubProfileView.UiEvent.AdsShowDescriptionClicked ->
                        ClubProfileFeature.Wish.AdsShowDescriptionClicked
                }
            }
        )
    }

    // Link the club has set for the given network, if any
    private fun SportClubEntity?.getSocialNetworkUrl(network: SocialNetwork): String? =
        when (network) {
            // On a null club every branch gives null through ?. A network without a branch here
            // falls to else and also gives null, so it is never counted as filled, listed for
            // visitors or shown in Edit mode.
            SocialNetwork.VK -> this?.vkUrl
            SocialNetwork.Facebook -> this?.facebookUrl
            SocialNetwork.Twitter -> this?.twitterUrl
            SocialNetwork.Youtube -> this?.youtubeUrl
            SocialNetwork.Twitch -> this?.twitchUrl
            SocialNetwork.Instagram -> this?.instagramUrl
            SocialNetwork.Discord -> this?.discordUrl
            else -> null
        }

    /**
     * Null and "" both count as absent, matching the isNotEmpty() == true checks in setup. So a
     * network is never both listed as filled and offered in Add mode.
     */
    private fun SportClubEntity?.hasSocialNetwork(network: SocialNetwork): Boolean =
        !getSocialNetworkUrl(network).isNullOrEmpty()
}
