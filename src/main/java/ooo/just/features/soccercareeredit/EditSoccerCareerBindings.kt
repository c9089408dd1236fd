/*
 * Wires the career-editing feature to its view, the navigation coordinator and the shared event
 * bus. In the constructor, league picks that arrive on inEventId become ChangeLeague wishes.
 * Feature news becomes either navigation events or an update notice for outEventId. The view is
 * connected only later, in setup, where UI events map one-to-one to wishes and each state is
 * flattened into a ViewModel of display strings and error flags.
 */
package ooo.just.features.soccercareeredit

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.events.profile.CareerUpdateSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.features.soccercareeredit.EditSoccerCareerFeature as Feature

/**
 * inEventId is both the id this screen listens on and the reply id it gives to league selection,
 * so a chosen league comes back here. outEventId names the receiver of the notice that career data
 * changed.
 */
class EditSoccerCareerBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: Feature,
    sharedFeature: SharedFeature,
    inEventId: String,
    outEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<EditSoccerCareerView, Feature>(lifecycleOwner, feature) {

    init {
        // Only LeaguesSharedEvent is handled. Any other event yields null, and the safe call then
        // skips accept, so the feature never sees it.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is LeaguesSharedEvent -> Feature.Wish.ChangeLeague(event.league)
                else -> null
            }?.let(feature::accept)
        }

        // Every news item maps to a navigation event. League choice carries inEventId so that its
        // result returns through the listener above. BackClicked closes the screen whether or not
        // the data changed.
        binder.bind(feature.news to coordinator using {
            when (it) {
                is Feature.News.ChooseLeaguesClicked -> EditSoccerCareerNavigationEvent.ChooseLeague(inEventId, it.country, it.isProfessional)
                is Feature.News.BackClicked -> EditSoccerCareerNavigationEvent.CloseCareer
            }
        })
        binder.bind(feature.news to sharedFeature using {
            when {
                // BackClicked reaches this binding too. When isNeedToUpdateData is true, a
                // CareerUpdateSharedEvent goes out under outEventId; otherwise, and for all other
                // news, the mapping gives null.
                it is Feature.News.BackClicked && it.isNeedToUpdateData -> CareerUpdateSharedEvent(outEventId)
                else -> null
            }
        })
    }

    /**
     * Called with the view once it exists. These bindings involve the view, while the coordinator
     * and shared-event bindings set up in init do not depend on it.
     */
    override fun setup(view: EditSoccerCareerView) {
        binder.bind(view to feature using {
            when (it) {
                EditSoccerCareerView.UiEvent.BackClicked -> Feature.Wish.NavigateBack
                is EditSoccerCareerView.UiEvent.HeightChanged -> Feature.Wish.ChangeHeight(it.height)
                is EditSoccerCareerView.UiEvent.WeightChanged -> Feature.Wish.ChangeWeight(it.weight)
                is EditSoccerCareerView.UiEvent.MatchesPlayedChanged -> Feature.Wish.ChangeMatchesPlayed(it.matchesPlayed)
                is EditSoccerCareerView.UiEvent.GoalsChanged -> Feature.Wish.ChangeGoals(it.goals)
                is EditSoccerCareerView.UiEvent.TeamRoleChanged -> Feature.Wish.ChangeTeamRole(it.teamRole)
                // Clicks and dismissals that carry no data map to object wishes, while the
                // is-branches pass the new value through unchanged.
                EditSoccerCareerView.UiEvent.LeaguesClicked -> Feature.Wish.ChooseLeague
                EditSoccerCareerView.UiEvent.TeamRoleClicked -> Feature.Wish.ChooseTeamRole
                EditSoccerCareerView.UiEvent.TeamRolesHided -> Feature.Wish.HideTeamRoles
                EditSoccerCareerView.UiEvent.StrongLegClicked -> Feature.Wish.ChooseStrongLegs
                is EditSoccerCareerView.UiEvent.StrongLegChanged -> Feature.Wish.ChangeStrongLeg(it.strongLeg)
                EditSoccerCareerView.UiEvent.StrongLegsHided -> Feature.Wish.HideStrongLegs
                is EditSoccerCareerView.UiEvent.PassesChanged -> Feature.Wish.ChangePasses(it.passes)
                EditSoccerCareerView.UiEvent.JobStatusClicked -> Feature.Wish.ChooseJobStatus
                EditSoccerCareerView.UiEvent.JobStatusCanceled -> Feature.Wish.CancelJobStatusChoosing
                is EditSoccerCareerView.UiEvent.CareerStartedAtChanged -> Feature.Wish.ChangeCareerStartedAt(it.careerStartedAt)
                EditSoccerCareerView.UiEvent.CareerStartedAtClicked -> Feature.Wish.ChooseCareerStartedAt
                EditSoccerCareerView.UiEvent.CareerStartedAtCanceled -> Feature.Wish.HideCareerStartedAt
                is EditSoccerCareerView.UiEvent.JobStatusChanged -> Feature.Wish.ChangeJobStatus(it.jobStatus)
                is EditSoccerCareerView.UiEvent.WageFromChanged -> Feature.Wish.ChangeWageFrom(it.wageFrom)
            }
        })

        // Nulls become display defaults. Numbers turn into their text or "" (height 180 gives
        // "180", null gives ""). wageFrom instead falls back to "0", jobStatus to Free and
        // experience to Amateur. teamRole and strongLeg pass through as they are.
        binder.bind(feature to view using {
            // A field's error flag is true if either its Missing or its Invalid error is in
            // errors. For example, errors = {MissingHeight, InvalidWage} sets isHeightError and
            // isWageError and leaves the others false. showInternetConnectionLoss is the inverse
            // of isConnectToInternet.
            EditSoccerCareerView.ViewModel(
                isCareerCreated = it.isCareerCreated,
                careerStartedAt = it.careerStartedAt ?: "",
                jobStatus = it.jobStatus ?: JobStatus.Free,
                wageFrom = it.wageFrom?.toString() ?: "0",
                experience = it.experience ?: Experience.Amateur,
                height = it.height?.toString() ?: "",
                weight = it.weight?.toString() ?: "",
                league = it.league?.name ?: "",
                teamRole = it.teamRole,
                strongLeg = it.strongLeg,
                matchesPlayed = it.matchesPlayed?.toString() ?: "",
                passes = it.passes?.toString() ?: "",
                goals = it.goals?.toString() ?: "",
                teamRolesVisible = it.teamRolesVisible,
                strongLegsVisible = it.strongLegsVisible,
                careerStartedAtSelectionVisible = it.careerStartedAtSelectionVisible,
                jobStatusSelectionVisible = it.jobStatusSelectionVisible,
                error = it.error,
                showInternetConnectionLoss = !it.isConnectToInternet,
                isHeightError = Feature.ValidationError.MissingHeight in it.errors || Feature.ValidationError.InvalidHeight in it.errors,
                isWeightError = Feature.ValidationError.MissingWeight in it.errors || Feature.ValidationError.InvalidWeight in it.errors,
                isMatchesPlayedError = Feature.ValidationError.MissingMatchesPlayed in it.errors || Feature.ValidationError.InvalidMatchesPlayed in it.errors,
                isGoalsError = Feature.ValidationError.MissingGoals in it.errors || Feature.ValidationError.InvalidGoals in it.errors,
                isPassesError = Feature.ValidationError.MissingPasses in it.errors || Feature.ValidationError.InvalidPasses in it.errors,
                isWageError = Feature.ValidationError.InvalidWage in it.errors || Feature.ValidationError.MissingWageFrom in it.errors
            )
        })
    }
}
