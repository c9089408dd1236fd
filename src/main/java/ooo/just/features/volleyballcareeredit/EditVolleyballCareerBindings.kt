/*
 * Connects the career editing feature to its view, the coordinator and the shared event bus. In
 * init, league results that arrive on the shared bus under inEventId become ChangeLeague wishes.
 * Each news item becomes a navigation event, and a back press with changed data also sends a
 * CareerUpdateSharedEvent under outEventId. setup then binds a given view: UI events become
 * wishes, and each state is rendered as a ViewModel with default values and per-field error flags.
 * The init connections do not depend on a view, while the setup connections need one.
 */
package ooo.just.features.volleyballcareeredit

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.events.profile.CareerUpdateSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.features.volleyballcareeredit.EditVolleyballCareerFeature.ValidationError

class EditVolleyballCareerBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: EditVolleyballCareerFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    outEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<EditVolleyballCareerView, EditVolleyballCareerFeature>(
    lifecycleOwner,
    feature
) {
    init {
        // Only a LeaguesSharedEvent is handled. Any other event under this id casts to null and is
        // dropped, so it never reaches the feature. The string passed as the first argument is
        // ignored.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _: String, event: SharedEvent ->
            event.let { it as? LeaguesSharedEvent }
                ?.let { EditVolleyballCareerFeature.Wish.ChangeLeague(it.league) }
                ?.also(feature::accept)
        }

        // Every news item maps to a navigation event. The when has no else branch, so any new News
        // type must be mapped here before this compiles.
        binder.bind(
            feature.news to coordinator using { news: EditVolleyballCareerFeature.News ->
                when (news) {
                    is EditVolleyballCareerFeature.News.ChooseLeaguesClicked -> {
                        // The league picker is given inEventId as its reply id, which is the same
                        // id the listener above filters on, so the chosen league comes back as a
                        // ChangeLeague wish.
                        EditVolleyballCareerNavigationEvent.ChooseLeague(
                            inEventId,
                            news.country,
                            news.isProfessional
                        )
                    }
                    is EditVolleyballCareerFeature.News.BackClicked -> {
                        // The screen closes on every BackClicked, whether or not the data changed.
                        EditVolleyballCareerNavigationEvent.CloseCareer
                    }
                }
            }
        )

        // The same news stream also feeds the shared bus. A null from this mapper sends nothing,
        // so only a back press with changed data produces an event here.
        binder.bind(
            feature.news to sharedFeature using { news: EditVolleyballCareerFeature.News ->
                when {
                    news is EditVolleyballCareerFeature.News.BackClicked &&
                            news.isNeedToUpdateData -> {
                        // Listeners for outEventId are told the career changed. Nothing is sent
                        // when isNeedToUpdateData is false.
                        CareerUpdateSharedEvent(outEventId)
                    }
                    else -> null
                }
            }
        )
    }

    /**
     * These connections need the view: UI events flow into the feature, and feature state flows
     * back out as a ViewModel.
     */
    override fun setup(view: EditVolleyballCareerView) {
        binder.bind(
            view to feature using { uiEvent: EditVolleyballCareerView.UiEvent ->
                when (uiEvent) {
                    // Each Clicked event opens a selection, and each Changed event carries the new
                    // value. TeamRolesHided, JobStatusCanceled and CareerStartedAtCanceled map to
                    // the wishes that close their selections. There is no else branch, so every
                    // UiEvent needs a branch here.
                    EditVolleyballCareerView.UiEvent.BackClicked -> {
                        EditVolleyballCareerFeature.Wish.NavigateBack
                    }
                    EditVolleyballCareerView.UiEvent.LeaguesClicked -> {
                        EditVolleyballCareerFeature.Wish.ChooseLeague
                    }
                    is EditVolleyballCareerView.UiEvent.HeightChanged -> {
                        EditVolleyballCareerFeature.Wish.ChangeHeight(uiEvent.height)
                    }
                    is EditVolleyballCareerView.UiEvent.WeightChanged -> {
                        EditVolleyballCareerFeature.Wish.ChangeWeight(uiEvent.weight)
                    }
                    is EditVolleyballCareerView.UiEvent.MatchesPlayedChanged -> {
                        EditVolleyballCareerFeature.Wish.ChangeMatchesPlayed(uiEvent.matchesPlayed)
                    }
                    is EditVolleyballCareerView.UiEvent.TeamRoleChanged -> {
                        EditVolleyballCareerFeature.Wish.ChangeTeamRole(uiEvent.teamRole)
                    }
                    EditVolleyballCareerView.UiEvent.TeamRoleClicked -> {
                        EditVolleyballCareerFeature.Wish.ChooseTeamRole
                    }
                    EditVolleyballCareerView.UiEvent.TeamRolesHided -> {
                        EditVolleyballCareerFeature.Wish.HideTeamRoles
                    }
                    EditVolleyballCareerView.UiEvent.JobStatusClicked -> {
                        EditVolleyballCareerFeature.Wish.ChooseJobStatus
                    }
                    EditVolleyballCareerView.UiEvent.JobStatusCanceled -> {
                        EditVolleyballCareerFeature.Wish.CancelJobStatusChoosing
                    }
                    is EditVolleyballCareerView.UiEvent.CareerStartedAtChanged -> {
                        EditVolleyballCareerFeature.Wish.ChangeCareerStartedAt(uiEvent.careerStartedAt)
                    }
                    EditVolleyballCareerView.UiEvent.CareerStartedAtClicked -> {
                        EditVolleyballCareerFeature.Wish.ChooseCareerStartedAt
                    }
                    EditVolleyballCareerView.UiEvent.CareerStartedAtCanceled -> {
                        EditVolleyballCareerFeature.Wish.HideCareerStartedAt
                    }
                    is EditVolleyballCareerView.UiEvent.JobStatusChanged -> {
                        EditVolleyballCareerFeature.Wish.ChangeJobStatus(uiEvent.jobStatus)
                    }
                    is EditVolleyballCareerView.UiEvent.WageFromChanged -> {
                        EditVolleyballCareerFeature.Wish.ChangeWageFrom(uiEvent.wageFrom)
                    }
                }
            }
        )

        // Null state values get display defaults: text fields show an empty string, wage shows
        // "0", job status falls back to Free and experience to Amateur. Each error flag merges the
        // Missing and Invalid errors for its field, so errors = {MissingHeight} sets isHeightError
        // true and leaves the other flags false. showInternetConnectionLoss is the negation of
        // isConnectToInternet.
        binder.bind(
            feature to view using { state: EditVolleyballCareerFeature.State ->
                EditVolleyballCareerView.ViewModel(
                    careerStartedAt = state.careerStartedAt ?: "",
                    jobStatus = state.jobStatus ?: JobStatus.Free,
                    wageFrom = state.wageFrom?.toString() ?: "0",
                    experience = state.experience ?: Experience.Amateur,
                    isCareerCreated = state.isCareerCreated,
                    height = state.height?.toString() ?: "",
                    weight = state.weight?.toString() ?: "",
                    teamRole = state.teamRole,
                    matchesPlayed = state.matchesPlayed?.toString() ?: "",
                    league = state.league?.name ?: "",
                    teamRolesVisible = state.teamRolesVisible,
                    strongLegsVisible = state.strongLegsVisible,
                    careerStartedAtSelectionVisible = state.careerStartedAtSelectionVisible,
                    jobStatusSelectionVisible = state.jobStatusSelectionVisible,
                    isWageError =
                    ValidationError.InvalidWage in state.errors ||
                            ValidationError.MissingWageFrom in state.errors,
                    isHeightError = ValidationError.MissingHeight in state.errors ||
                            ValidationError.InvalidHeight in state.errors,
                    isWeightError = ValidationError.MissingWeight in state.errors ||
                            ValidationError.InvalidWeight in state.errors,
                    isMatchesPlayedError = ValidationError.MissingMatchesPlayed in state.errors ||
                            ValidationError.InvalidMatchesPlayed in state.errors,
                    error = state.error,
                    showInternetConnectionLoss = !state.isConnectToInternet
                )
            }
        )
    }
}
