/*
 * Connects the career-creation feature to its view, to the navigation coordinator and to a shared
 * event channel. League picks arriving as LeaguesSharedEvent under inEventId become ChangeLeague
 * wishes. Feature news becomes navigation events for the coordinator, and ChooseLeague carries the
 * same inEventId that the listener subscribes to. In setup, each UI event maps to one wish and
 * each feature state maps to a ViewModel of display strings and per-field error flags. The init
 * bindings exist from construction, while the view bindings exist only after setup is called with
 * a view.
 */
package ooo.just.features.soccercareercreate

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.soccercareercreate.SoccerCareerCreateFeature.ValidationError

internal class SoccerCareerCreateBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: SoccerCareerCreateFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<SoccerCareerCreateView, SoccerCareerCreateFeature>(
    lifecycleOwner,
    feature
) {
    init {
        // The first lambda parameter is ignored, and any event that is not a LeaguesSharedEvent
        // falls through the when and does nothing.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is LeaguesSharedEvent -> {
                    // The league is stored in feature state, and the state-to-view mapping below
                    // shows it only by its name.
                    feature
                        .accept(SoccerCareerCreateFeature.Wish.ChangeLeague(event.league))
                }
            }
        }

        binder.bind(
            feature.news to coordinator using { news ->
                when (news) {
                    is SoccerCareerCreateFeature.News.ChooseLeaguesClicked -> {
                        // The inEventId passed here is the same one the listener in init uses, so
                        // an event sent under that id on the shared feature turns into
                        // ChangeLeague.
                        SoccerCareerCreateNavigationEvent.ChooseLeague(
                            inEventId,
                            news.country,
                            news.isProfessional
                        )
                    }

                    // This news and NavigatedBack carry no payload, so they map to fixed
                    // navigation objects.
                    SoccerCareerCreateFeature.News.SportsmanCareerCreated -> {
                        SoccerCareerCreateNavigationEvent.CareerCreated
                    }

                    SoccerCareerCreateFeature.News.NavigatedBack -> {
                        SoccerCareerCreateNavigationEvent.NavigatedBack
                    }
                }
            }
        )
    }

    /**
     * This runs only once a view is supplied, so UI events and rendering are wired later than the
     * news and shared-event bindings from init.
     */
    override fun setup(view: SoccerCareerCreateView) {
        binder.bind(
            view to feature using { uiEvent ->
                when (uiEvent) {
                    is SoccerCareerCreateView.UiEvent.HeightChanged ->
                        SoccerCareerCreateFeature.Wish.ChangeHeight(uiEvent.height)

                    is SoccerCareerCreateView.UiEvent.WeightChanged ->
                        SoccerCareerCreateFeature.Wish.ChangeWeight(uiEvent.weight)

                    is SoccerCareerCreateView.UiEvent.MatchesPlayedChanged ->
                        SoccerCareerCreateFeature.Wish.ChangeMatchesPlayed(uiEvent.matchesPlayed)

                    is SoccerCareerCreateView.UiEvent.GoalsChanged ->
                        SoccerCareerCreateFeature.Wish.ChangeGoals(uiEvent.goals)

                    is SoccerCareerCreateView.UiEvent.TeamRoleChanged ->
                        SoccerCareerCreateFeature.Wish.ChangeTeamRole(uiEvent.teamRole)

                    // Click and hide events without data map to wishes without data; only the
                    // Changed events forward a value.
                    SoccerCareerCreateView.UiEvent.LeaguesClicked ->
                        SoccerCareerCreateFeature.Wish.ChooseLeague

                    SoccerCareerCreateView.UiEvent.TeamRoleClicked ->
                        SoccerCareerCreateFeature.Wish.ChooseTeamRole

                    SoccerCareerCreateView.UiEvent.CompleteClicked ->
                        SoccerCareerCreateFeature.Wish.CreateCareer

                    SoccerCareerCreateView.UiEvent.TeamRolesHided ->
                        SoccerCareerCreateFeature.Wish.HideTeamRoles

                    SoccerCareerCreateView.UiEvent.StrongLegClicked ->
                        SoccerCareerCreateFeature.Wish.ChooseStrongLegs

                    is SoccerCareerCreateView.UiEvent.StrongLegChanged ->
                        SoccerCareerCreateFeature.Wish.ChangeStrongLeg(uiEvent.strongLeg)

                    SoccerCareerCreateView.UiEvent.StrongLegsHided ->
                        SoccerCareerCreateFeature.Wish.HideStrongLegs

                    is SoccerCareerCreateView.UiEvent.PassesChanged ->
                        SoccerCareerCreateFeature.Wish.ChangePasses(uiEvent.passes)

                    SoccerCareerCreateView.UiEvent.BackClicked ->
                        SoccerCareerCreateFeature.Wish.NavigateBack
                }
            }
        )

        // Each field error flag is true when either its Missing or its Invalid error is in
        // state.errors, while strong leg and team role check only Missing. Null numbers become
        // empty strings, so a null height shows "" and a height of 180 shows "180".
        // showInternetConnectionLoss is the negation of isConnectToInternet.
        binder.bind(
            feature to view using { state ->
                SoccerCareerCreateView.ViewModel(
                    isHeightError = state.errors.contains(ValidationError.MissingHeight) ||
                            state.errors.contains(ValidationError.InvalidHeight),

                    isWeightError = state.errors.contains(ValidationError.MissingWeight) ||
                            state.errors.contains(ValidationError.InvalidWeight),

                    isMatchesPlayedError = state.errors.contains(ValidationError.MissingMatchesPlayed) ||
                            state.errors.contains(ValidationError.InvalidMatchesPlayed),

                    isStrongLegError = state.errors.contains(ValidationError.MissingStrongLeg),

                    isTeamRoleError = state.errors.contains(ValidationError.MissingTeamRole),

                    isPassesError = state.errors.contains(ValidationError.MissingPasses) ||
                            state.errors.contains(ValidationError.InvalidPasses),

                    isGoalsError = state.errors.contains(ValidationError.MissingGoals) ||
                            state.errors.contains(ValidationError.InvalidGoals),

                    height = state.height?.toString() ?: "",

                    weight = state.weight?.toString() ?: "",

                    league = state.league?.name ?: "",

                    teamRole = state.teamRole,

                    strongLeg = state.strongLeg,

                    matchesPlayed = state.matchesPlayed?.toString() ?: "",

                    passes = state.passes?.toString() ?: "",

                    goals = state.goals?.toString() ?: "",

                    isLoading = state.isLoading,

                    teamRolesVisible = state.teamRolesVisible,

                    strongLegsVisible = state.strongLegsVisible,

                    error = state.error,

                    showInternetConnectionLoss = !state.isConnectToInternet
                )
            }
        )
    }
}
