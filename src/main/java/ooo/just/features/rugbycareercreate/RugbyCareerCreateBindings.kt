/*
 * Connects the career-creation feature to its view, the coordinator and a shared event channel. At
 * construction, league events arriving on the shared channel under inEventId become ChangeLeague
 * wishes, and each news item from the feature becomes a navigation event for the coordinator. Once
 * setup receives the view, its UI events are turned into wishes and every feature state is
 * flattened into a ViewModel for display. The same inEventId is both the key the listener watches
 * and the id carried by the ChooseLeague navigation event.
 */
package ooo.just.features.rugbycareercreate

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFeature.News
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFeature.ValidationError.InvalidHeight
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFeature.ValidationError.InvalidMatchesPlayed
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFeature.ValidationError.InvalidWeight
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFeature.ValidationError.MissingHeight
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFeature.ValidationError.MissingMatchesPlayed
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFeature.ValidationError.MissingTeamRole
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFeature.ValidationError.MissingWeight
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFeature.Wish.ChangeHeight
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFeature.Wish.ChangeLeague
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFeature.Wish.ChangeMatchesPlayed
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFeature.Wish.ChangeTeamRole
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFeature.Wish.ChangeWeight
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFeature.Wish.ChooseLeague
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFeature.Wish.ChooseTeamRole
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFeature.Wish.CreateCareer
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFeature.Wish.HideTeamRoles
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFeature.Wish.NavigateBack
import ooo.just.features.rugbycareercreate.RugbyCareerCreateNavigationEvent.CareerCreated
import ooo.just.features.rugbycareercreate.RugbyCareerCreateNavigationEvent.NavigatedBack
import ooo.just.features.rugbycareercreate.RugbyCareerCreateView.UiEvent
import ooo.just.features.rugbycareercreate.RugbyCareerCreateView.ViewModel

internal class RugbyCareerCreateBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: RugbyCareerCreateFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    coordinator: Coordinator,
) : FeatureDisposeAndroidBindings<RugbyCareerCreateView, RugbyCareerCreateFeature>(lifecycleOwner, feature) {

    init {
        // Any event on this channel that is not a LeaguesSharedEvent is dropped silently; a league
        // event is forwarded to the feature as a ChangeLeague wish.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            (event as? LeaguesSharedEvent)?.let { feature.accept(ChangeLeague(it.league)) }
        }
        // The when is used as a value with no else branch, so it must cover every News case;
        // adding a News subtype will not compile until a navigation event is chosen for it here.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                is News.ChooseLeaguesClicked -> RugbyCareerCreateNavigationEvent.ChooseLeague(inEventId, news.country, news.isProfessional)
                News.SportsmanCareerCreated -> CareerCreated
                News.NavigatedBack -> NavigatedBack
            }
        })
    }

    override fun setup(view: RugbyCareerCreateView) {
        // These view bindings are made only in setup, so the view sends no wishes and gets no
        // states until setup has been called with it.
        binder.bind(view to feature using(::transformUiEventToWish))

        // Each state is rebuilt into a whole ViewModel. A field's error flag is set if either its
        // missing or its invalid error is present: errors holding only InvalidWeight give
        // isWeightError true and the other three flags false. Team role has only a missing check.
        binder.bind(feature to view using { state ->
            ViewModel(
                isHeightError = with(state.errors) {
                    contains(MissingHeight) || contains(InvalidHeight)
                },
                isWeightError = with(state.errors) {
                    contains(MissingWeight) || contains(InvalidWeight)
                },
                isMatchesPlayedError = with(state.errors) {
                    contains(MissingMatchesPlayed) || contains(InvalidMatchesPlayed)
                },
                isTeamRoleError = with(state.errors) {
                    contains(MissingTeamRole)
                },
                height = state.height?.toString() ?: "",
                weight = state.weight?.toString() ?: "",
                league = state.league?.name ?: "",
                teamRole = state.teamRole,
                matchesPlayed = state.matchesPlayed?.toString() ?: "",
                isLoading = state.isLoading,
                teamRolesVisible = state.teamRolesVisible,
                error = state.error,
                showInternetConnectionLoss = !state.isConnectToInternet,
            )
        })
    }

    /**
     * Maps each UI event to exactly one wish, carrying any payload across unchanged. As an
     * expression when without else, it must list every UiEvent case.
     */
    private fun transformUiEventToWish(uiEvent: UiEvent) =
        when (uiEvent) {
            is UiEvent.HeightChanged -> ChangeHeight(uiEvent.height)
            is UiEvent.WeightChanged -> ChangeWeight(uiEvent.weight)
            UiEvent.LeaguesClicked -> ChooseLeague
            is UiEvent.MatchesPlayedChanged -> ChangeMatchesPlayed(uiEvent.matchesPlayed)
            UiEvent.TeamRoleClicked -> ChooseTeamRole
            is UiEvent.TeamRoleChanged -> ChangeTeamRole(uiEvent.teamRole)
            UiEvent.CompleteClicked -> CreateCareer
            UiEvent.TeamRolesHided -> HideTeamRoles
            UiEvent.BackClicked -> NavigateBack
        }
}
