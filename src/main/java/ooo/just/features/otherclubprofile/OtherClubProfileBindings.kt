/*
 * Connects the other-club profile feature to navigation and to its screen through a binder. On
 * construction, the feature's news is turned into navigation events for the coordinator; the
 * incoming event id is reused for the ads and sportsmen screens, and the role is fixed to manager
 * for league navigation. Once setup receives a view, each feature state is flattened into a view
 * model, and each UI event is turned into a wish sent back to the feature. The news binding exists
 * from construction, while the state and UI bindings exist only after setup runs.
 */
package ooo.just.features.otherclubprofile

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.common.Role
import ooo.just.domain.common.SocialNetwork
import ooo.just.features.otherclubprofile.OtherClubProfileFeature.News
import ooo.just.features.otherclubprofile.OtherClubProfileFeature.State
import ooo.just.features.otherclubprofile.OtherClubProfileFeature.Wish
import ooo.just.features.otherclubprofile.OtherClubProfileView.Companion.MAX_SOCIAL_NETWORKS_SHOW
import ooo.just.features.otherclubprofile.OtherClubProfileView.UiEvent

/**
 * inEventId is not stored as state; it is only captured by the news mapping and passed on as
 * outEventId for the ads and sportsmen navigation events.
 */
class OtherClubProfileBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: OtherClubProfileFeature,
    coordinator: Coordinator,
    inEventId: String
) : FeatureDisposeAndroidBindings<OtherClubProfileView, OtherClubProfileFeature>(
    lifecycleOwner,
    feature
) {

    init {
        // Each news branch yields exactly one navigation event. League navigation always carries
        // Role.Manager, whatever the news holds, and the other fields are copied across unchanged.
        binder.bind(feature.news to coordinator using { news: News ->
            when (news) {
                is News.BackClicked -> OtherClubProfileNavigationEvent.BackClicked
                is News.LeagueClicked -> OtherClubProfileNavigationEvent.LeagueClicked(
                    discipline = news.discipline,
                    country = news.country,
                    isProfessional = news.isProfessional,
                    isDisability = news.isDisability,
                    league = news.league,
                    role = Role.Manager
                )
                is News.AdsAllClicked -> OtherClubProfileNavigationEvent.SeeAllAdsClicked(
                    outEventId = inEventId,
                    sportClub = news.sportClub,
                    isSelf = news.isSelf
                )
                is News.ReviewClubDescriptionClicked -> OtherClubProfileNavigationEvent.ReviewClubDescriptionClicked(
                    description = news.description
                )
                is News.SportsmenClicked -> OtherClubProfileNavigationEvent.SportsmenClicked(
                    outEventId = inEventId,
                    alias = news.alias
                )
                is News.ManagersClicked -> OtherClubProfileNavigationEvent.ManagersClicked(
                    clubId = news.clubId,
                    discipline = news.discipline
                )
                is News.ShowUserProfileClicked -> OtherClubProfileNavigationEvent.ShowUserProfileClicked(news.alias)
            }
        })
    }

    /**
     * Builds the view-facing bindings against the given view, so the view receives state and can
     * send events only after this call.
     */
    override fun setup(view: OtherClubProfileView) {
        // Recomputed on every state emission. When clubProfile is null, text fields become empty
        // strings, flags become false, and discipline and league become null, so the view never
        // receives a null string.
        binder.bind(feature to view using { state: State ->
                val clubProfile = state.clubProfile

                // A network counts as present when the club has a non-empty link for it
                fun isSocialNetworkExists(clubSocial: SocialNetwork): Boolean {
                    // Any network not listed here falls into else and always counts as absent, so
                    // it is never shown or counted even if it is in SocialNetwork.
                    val link = when (clubSocial) {
                        SocialNetwork.VK -> clubProfile?.vkUrl
                        SocialNetwork.Facebook -> clubProfile?.facebookUrl
                        SocialNetwork.Twitter -> clubProfile?.twitterUrl
                        SocialNetwork.Youtube -> clubProfile?.youtubeUrl
                        SocialNetwork.Twitch -> clubProfile?.twitchUrl
                        SocialNetwork.Instagram -> clubProfile?.instagramUrl
                        SocialNetwork.Discord -> clubProfile?.discordUrl
                        else -> null
                    }
                    // A null profile, a null link or an empty string all give false, while a link
                    // made only of spaces counts as present.
                    return !link.isNullOrEmpty()
                }

                // Address joins country and city: "Spain" and "Madrid" give "Spain, Madrid", a
                // missing country gives "Madrid", and a missing city gives "Spain, ". For
                // networks, if MAX_SOCIAL_NETWORKS_SHOW were 3 and five networks had links,
                // socialNetworks would hold the first three in enum declaration order and
                // additionalSocialNetworks would be 2. With two links it would be 0, because
                // coerceAtLeast stops the result from going negative.
                return@using OtherClubProfileView.ViewModel(
                    coverUrl = clubProfile?.coverUrl ?: "",
                    avatarUrl = clubProfile?.avatarUrl ?: "",
                    description = clubProfile?.description ?: "",
                    organizationType = state.organizationType,
                    disabilitySupport = state.disabilitySupport,
                    name = clubProfile?.name ?: "",
                    alias = clubProfile?.alias ?: "",
                    address = clubProfile?.country?.name
                        ?.let { "$it, " }
                        .orEmpty() + (clubProfile?.city?.name ?: ""),
                    clubMemberStatus = state.clubMemberStatus,
                    clubMemberOptionsVisible = state.clubMemberOptionsVisible,
                    isProfessional = clubProfile?.isProfessional ?: false,
                    disciplineName = clubProfile?.discipline?.name ?: "",
                    discipline = clubProfile?.discipline,
                    isSocialNetworksVisible = SocialNetwork.values().any { isSocialNetworkExists(it) },
                    socialNetworks = SocialNetwork.values()
                        .filter { isSocialNetworkExists(it) }
                        .take(MAX_SOCIAL_NETWORKS_SHOW),
                    additionalSocialNetworks = (
                        SocialNetwork.values().count { isSocialNetworkExists(it) } - MAX_SOCIAL_NETWORKS_SHOW
                    ).coerceAtLeast(0),
                    isSocialNetworksListVisible = state.isSocialNetworksListVisible,
                    isTextCopiedNotificationVisible = state.isTextCopiedNotificationVisible,
                    league = clubProfile?.league,
                    sportsmen = state.sportsmen,
                    managers = state.managers,
                    vacancyList = state.vacancyList,
                    wantReportClub = state.wantReport,
                    reportInfoVisible = state.reportInfoVisible,
                    optionsMenuVisible = state.optionsMenuVisible,
                    isErrorVisible = state.error != null,
                    isVerified = clubProfile?.isVerified ?: false,
                    error = state.error,
                    showInternetConnectionLoss = !state.isConnectToInternet
                )
            })
        // Each UI event maps to one wish. Only the user-profile, social-network and report-reason
        // events carry data (alias, network, cause) to the feature. The league click sends no
        // details, because the feature supplies them in its LeagueClicked news.
        binder.bind(view to feature using { uiEvent: UiEvent ->
            when (uiEvent) {
                is UiEvent.DescriptionClicked -> Wish.ShowClubDescription
                is UiEvent.RequestToJoinToClubClicked -> Wish.RequestToJoinToClub
                is UiEvent.CancelRequestToJoinToClubClicked -> Wish.CancelRequestToJoinToClub
                is UiEvent.AdsAllClicked -> Wish.AdsAllClicked
                is UiEvent.DismissClubMemberOptionsClicked -> Wish.DismissClubMemberOptions
                is UiEvent.LeagueClicked -> Wish.LeagueClicked
                is UiEvent.SportsmenClicked -> Wish.ShowSportsmen
                is UiEvent.ManagersClicked -> Wish.ShowManagers
                is UiEvent.UserProfileClicked -> Wish.ShowUserProfile(uiEvent.alias)
                is UiEvent.SocialNetworkClicked -> Wish.OpenSocialNetwork(uiEvent.socialNetwork)
                is UiEvent.SocialNetworksCanceled -> Wish.HideSocialNetworks
                is UiEvent.SocialNetworksClicked -> Wish.ShowSocialNetworks
                is UiEvent.BackClicked -> Wish.NavigateBack
                is UiEvent.OptionsMenuClicked -> Wish.ShowOptionsMenu
                is UiEvent.OptionsMenuCanceled -> Wish.CancelOptionsMenu
                is UiEvent.ReportingClubClicked -> Wish.ShowClubReportCauses
                is UiEvent.ReportingCanceled -> Wish.CancelReportClub
                is UiEvent.ClubReportReasonChosen -> Wish.SendClubReportWithReason(uiEvent.cause)
            }
        })
    }
}
