/*
 * Wires the fitness career creation feature to its view, the shared event channel and the
 * coordinator through binder connections. At construction it listens for league selections on the
 * shared channel named by inEventId and turns feature news into navigation events. setup later
 * maps UI events to wishes and each feature state to a view model. The same inEventId is both the
 * channel listened on here and the id handed out with the ChooseLeague navigation event.
 */
package ooo.just.features.fitnesscareercreate

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

internal class FitnessCareerCreateBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: FitnessCareerCreateFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<FitnessCareerCreateView, FitnessCareerCreateFeature>(lifecycleOwner, feature) {

    init {
        // Any shared event that is not a LeaguesSharedEvent is dropped, because the safe cast
        // yields null and no wish is sent. A matching event becomes ChangeLeague carrying its
        // league.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            (event as? LeaguesSharedEvent)?.let {
                FitnessCareerCreateFeature.Wish.ChangeLeague(it.league)
            }?.also(feature::accept)
        }

        // News is bound in init rather than in setup, so navigation works from construction
        // whether or not a view has been attached. The when has no else branch, so a new News
        // subtype will not compile until it is mapped here.
        binder.bind(
            feature.news to coordinator using { news ->
                when (news) {
                    FitnessCareerCreateFeature.News.NavigatedBack ->
                        FitnessCareerCreateNavigationEvent.NavigatedBack
                    is FitnessCareerCreateFeature.News.ChooseLeaguesClicked ->
                        FitnessCareerCreateNavigationEvent.ChooseLeague(inEventId, news.country, news.isProfessional)
                    FitnessCareerCreateFeature.News.SportsmanCareerCreated ->
                        FitnessCareerCreateNavigationEvent.CareerCreated
                }
            }
        )

    }

    override fun setup(view: FitnessCareerCreateView) {
        // Each UI event maps to exactly one wish, and events that carry a value pass it through
        // unchanged. As with news, the when must stay exhaustive.
        binder.bind(
            view to feature using { event ->
                when (event) {
                    is FitnessCareerCreateView.UiEvent.HeightChanged ->
                        FitnessCareerCreateFeature.Wish.ChangeHeight(event.height)
                    is FitnessCareerCreateView.UiEvent.WeightChanged ->
                        FitnessCareerCreateFeature.Wish.ChangeWeight(event.weight)
                    FitnessCareerCreateView.UiEvent.CompleteClicked ->
                        FitnessCareerCreateFeature.Wish.CreateCareer
                    is FitnessCareerCreateView.UiEvent.MatchesPlayedChanged ->
                        FitnessCareerCreateFeature.Wish.ChangeMatchesPlayed(event.matchesPlayed)
                    FitnessCareerCreateView.UiEvent.BackClicked ->
                        FitnessCareerCreateFeature.Wish.NavigateBack
                    FitnessCareerCreateView.UiEvent.LeaguesClicked ->
                        FitnessCareerCreateFeature.Wish.ChooseLeague
                    FitnessCareerCreateView.UiEvent.TeamRolesHided ->
                        FitnessCareerCreateFeature.Wish.HideTeamRoles
                    FitnessCareerCreateView.UiEvent.TeamRoleClicked ->
                        FitnessCareerCreateFeature.Wish.ChooseTeamRole
                    is FitnessCareerCreateView.UiEvent.TeamRoleChanged ->
                        FitnessCareerCreateFeature.Wish.ChangeTeamRole(event.teamRole)
                }
            }
        )

        // Each field's error flag merges its missing and invalid validation errors. For example, a
        // state holding only InvalidWeight gives isWeightError true and every other flag false,
        // while team role is checked only for MissingTeamRole. A null height, weight, matches
        // count or league is shown as an empty string. The connection-loss banner is the inverse
        // of isConnectToInternet.
        binder.bind(
            feature to view using { state ->
                FitnessCareerCreateView.ViewModel(
                    isHeightError = state.errors.contains(FitnessCareerCreateFeature.ValidationError.MissingHeight)
                            || state.errors.contains(FitnessCareerCreateFeature.ValidationError.InvalidHeight),
                    isWeightError = state.errors.contains(FitnessCareerCreateFeature.ValidationError.MissingWeight)
                            || state.errors.contains(FitnessCareerCreateFeature.ValidationError.InvalidWeight),
                    isMatchesPlayedError = state.errors.contains(FitnessCareerCreateFeature.ValidationError.MissingMatchesPlayed)
                            || state.errors.contains(FitnessCareerCreateFeature.ValidationError.InvalidMatchesPlayed),
                    isTeamRoleError = state.errors.contains(FitnessCareerCreateFeature.ValidationError.MissingTeamRole),
                    height = state.height?.toString().orEmpty(),
                    weight = state.weight?.toString().orEmpty(),
                    league = state.league?.name.orEmpty(),
                    teamRoles = state.teamRoles,
                    matchesPlayed = state.matchesPlayed?.toString().orEmpty(),
                    isLoading = state.isLoading,
                    teamRolesVisible = state.teamRolesVisible,
                    error = state.error,
                    showInternetConnectionLoss = !state.isConnectToInternet
                )
            }
        )
    }

}
