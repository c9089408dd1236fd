/*
 * Connects the football career creation feature to its view, to shared events and to navigation,
 * through a binder tied to the given lifecycle owner. Construction subscribes to shared league
 * events and maps feature news to navigation events, so both work before any view exists. setup
 * then links a view both ways: UI events become wishes, and each state becomes a flat view model
 * of strings and flags. Choosing a league is a round trip: a news item becomes a navigation event
 * carrying inEventId, and a LeaguesSharedEvent on that same id returns as a ChangeLeague wish.
 */
package ooo.just.features.footballcareercreate

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

internal class FootballCareerCreateBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: FootballCareerCreateFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<FootballCareerCreateView, FootballCareerCreateFeature>(
    lifecycleOwner = lifecycleOwner,
    feature = feature
) {
    init {
        // Only LeaguesSharedEvent is handled here. Any other event on this id fails the safe cast
        // and is dropped without reaching the feature.
        sharedFeature.setSharedEventListener(
            eventId = inEventId,
            lifecycleOwner = lifecycleOwner
        ) { _, event ->
            (event as? LeaguesSharedEvent)
                ?.let { FootballCareerCreateFeature.Wish.ChangeLeague(it.league) }
                ?.let(feature::accept)
        }

        // This is bound in init rather than in setup, so navigation news is routed even when no
        // view is attached. The when covers every News case, so adding a News subtype forces a
        // mapping here. ChooseLeague reuses inEventId as its outEventId, which is the id the
        // listener above subscribes to.
        binder.bind(feature.news to coordinator using { news: FootballCareerCreateFeature.News ->
            when (news) {
                is FootballCareerCreateFeature.News.ChooseLeaguesClicked ->
                    FootballCareerCreateNavigationEvent.ChooseLeague(
                        outEventId = inEventId,
                        country = news.country,
                        isProfessional = news.isProfessional
                    )

                FootballCareerCreateFeature.News.SportsmanCareerCreated ->
                    FootballCareerCreateNavigationEvent.CareerCreated

                FootballCareerCreateFeature.News.NavigatedBack ->
                    FootballCareerCreateNavigationEvent.NavigatedBack
            }
        })
    }

    override fun setup(view: FootballCareerCreateView) {
        // Each UI event maps to exactly one wish. Events that carry a value pass it on unchanged,
        // so no parsing or validation of height, weight or matches played happens in this mapping.
        binder.bind(view to feature using { uiEvent: FootballCareerCreateView.UiEvent ->
            when (uiEvent) {
                is FootballCareerCreateView.UiEvent.HeightChanged ->
                    FootballCareerCreateFeature.Wish.ChangeHeight(uiEvent.height)

                is FootballCareerCreateView.UiEvent.WeightChanged ->
                    FootballCareerCreateFeature.Wish.ChangeWeight(uiEvent.weight)

                is FootballCareerCreateView.UiEvent.MatchesPlayedChanged ->
                    FootballCareerCreateFeature.Wish.ChangeMatchesPlayed(uiEvent.matchesPlayed)

                is FootballCareerCreateView.UiEvent.TeamRoleChanged ->
                    FootballCareerCreateFeature.Wish.ChangeTeamRole(uiEvent.teamRole)

                FootballCareerCreateView.UiEvent.LeaguesClicked ->
                    FootballCareerCreateFeature.Wish.ChooseLeague

                FootballCareerCreateView.UiEvent.TeamRoleClicked ->
                    FootballCareerCreateFeature.Wish.ChooseTeamRole

                FootballCareerCreateView.UiEvent.CompleteClicked ->
                    FootballCareerCreateFeature.Wish.CreateCareer

                FootballCareerCreateView.UiEvent.TeamRolesHided ->
                    FootballCareerCreateFeature.Wish.HideTeamRoles

                FootballCareerCreateView.UiEvent.BackClicked ->
                    FootballCareerCreateFeature.Wish.NavigateBack
            }
        })

        // The missing and invalid errors for a field merge into one flag, while team role has only
        // a missing case. A null number renders as an empty string: a height of 180 gives "180",
        // and null gives "". showInternetConnectionLoss is the inverse of isConnectToInternet.
        binder.bind(feature to view using { state: FootballCareerCreateFeature.State ->
            FootballCareerCreateView.ViewModel(
                isHeightError = FootballCareerCreateFeature.ValidationError.MissingHeight in state.errors ||
                        FootballCareerCreateFeature.ValidationError.InvalidHeight in state.errors,
                isWeightError = FootballCareerCreateFeature.ValidationError.MissingWeight in state.errors ||
                        FootballCareerCreateFeature.ValidationError.InvalidWeight in state.errors,
                isMatchesPlayedError = FootballCareerCreateFeature.ValidationError.MissingMatchesPlayed in state.errors ||
                        FootballCareerCreateFeature.ValidationError.InvalidMatchesPlayed in state.errors,
                isTeamRoleError = FootballCareerCreateFeature.ValidationError.MissingTeamRole in state.errors,
                height = state.height?.toString() ?: "",
                weight = state.weight?.toString() ?: "",
                league = state.league?.name ?: "",
                teamRole = state.teamRole,
                matchesPlayed = state.matchesPlayed?.toString() ?: "",
                isLoading = state.isLoading,
                teamRolesVisible = state.teamRolesVisible,
                error = state.error,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })
    }
}
