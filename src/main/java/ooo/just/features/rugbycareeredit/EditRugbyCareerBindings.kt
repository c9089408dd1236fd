/*
 * Connects the career edit feature to the shared event bus, the coordinator and its view.
 * Construction wires the outside: league results arriving on inEventId become ChangeLeague wishes,
 * and feature news is turned into navigation events and, in one case, a CareerUpdateSharedEvent on
 * outEventId. setup wires the view: UI events become wishes, and each feature state is flattened
 * into a ViewModel of strings and flags. The view bindings exist only after setup has been called
 * with a view.
 */
package ooo.just.features.rugbycareeredit

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.events.profile.CareerUpdateSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus

class EditRugbyCareerBindings(lifecycleOwner: LifecycleOwner,
                              private val feature: EditRugbyCareerFeature,
                              sharedFeature: SharedFeature,
                              inEventId: String,
                              outEventId: String,
                              coordinator: Coordinator) :
    FeatureDisposeAndroidBindings<EditRugbyCareerView, EditRugbyCareerFeature>(lifecycleOwner, feature) {

    init {
        // The listener is tied to lifecycleOwner; any shared event that is not a
        // LeaguesSharedEvent is silently ignored.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, sharedEvent: SharedEvent ->
            (sharedEvent as? LeaguesSharedEvent)?.let {
                feature.accept(EditRugbyCareerFeature.Wish.ChangeLeague(it.league))
            }
        }

        // ChooseLeague carries inEventId, the same id the listener above subscribes to, so the
        // league picked on the next screen comes back as a ChangeLeague wish; BackClicked always
        // closes the screen, whatever its isNeedToUpdateData flag.
        binder.bind(feature.news to coordinator using { news: EditRugbyCareerFeature.News ->
            when (news) {
                is EditRugbyCareerFeature.News.ChooseLeaguesClicked -> EditRugbyCareerNavigationEvent.ChooseLeague(inEventId, news.country, news.isProfessional)
                is EditRugbyCareerFeature.News.BackClicked -> EditRugbyCareerNavigationEvent.CloseCareer
            }
        })

        // The same news stream is bound a second time; only BackClicked with isNeedToUpdateData
        // true maps to an event, and every other news maps to null, which the binder does not
        // deliver to the shared feature.
        binder.bind(feature.news to sharedFeature using { news: EditRugbyCareerFeature.News ->
            if (news is EditRugbyCareerFeature.News.BackClicked && news.isNeedToUpdateData) {
                CareerUpdateSharedEvent(outEventId)
            } else {
                null
            }
        })
    }

    /**
     * Runs once a view is available; both bindings here go through the same binder as the ones
     * from init.
     */
    override fun setup(view: EditRugbyCareerView) {
        binder.bind(view to feature using { uiEvent: EditRugbyCareerView.UiEvent ->
            when (uiEvent) {
                is EditRugbyCareerView.UiEvent.MatchesPlayedChanged -> EditRugbyCareerFeature.Wish.ChangeMatchesPlayed(uiEvent.matchesPlayed)
                is EditRugbyCareerView.UiEvent.WeightChanged -> EditRugbyCareerFeature.Wish.ChangeWeight(uiEvent.weight)
                is EditRugbyCareerView.UiEvent.HeightChanged -> EditRugbyCareerFeature.Wish.ChangeHeight(uiEvent.height)
                // Object UI events are matched by equality, so no is check is needed; each UI
                // event maps to exactly one wish.
                EditRugbyCareerView.UiEvent.BackClicked -> EditRugbyCareerFeature.Wish.NavigateBack
                EditRugbyCareerView.UiEvent.LeaguesClicked -> EditRugbyCareerFeature.Wish.ChooseLeague
                is EditRugbyCareerView.UiEvent.TeamRoleChanged -> EditRugbyCareerFeature.Wish.ChangeTeamRole(uiEvent.teamRole)
                EditRugbyCareerView.UiEvent.TeamRoleClicked -> EditRugbyCareerFeature.Wish.ChooseTeamRole
                EditRugbyCareerView.UiEvent.TeamRolesHided -> EditRugbyCareerFeature.Wish.HideTeamRoles
                is EditRugbyCareerView.UiEvent.CareerStartedAtChanged -> EditRugbyCareerFeature.Wish.ChangeCareerStartedAt(uiEvent.careerStartedAt)
                EditRugbyCareerView.UiEvent.CareerStartedAtClicked -> EditRugbyCareerFeature.Wish.ChooseCareerStartedAt
                EditRugbyCareerView.UiEvent.JobStatusClicked -> EditRugbyCareerFeature.Wish.ChooseJobStatus
                is EditRugbyCareerView.UiEvent.WageFromChanged -> EditRugbyCareerFeature.Wish.ChangeWageFrom(uiEvent.wageFrom)
                is EditRugbyCareerView.UiEvent.JobStatusChanged -> EditRugbyCareerFeature.Wish.ChangeJobStatus(uiEvent.jobStatus)
                EditRugbyCareerView.UiEvent.JobStatusCanceled -> EditRugbyCareerFeature.Wish.CancelJobStatusChoosing
                EditRugbyCareerView.UiEvent.CareerStartedAtCanceled -> EditRugbyCareerFeature.Wish.HideCareerStartedAt
            }
        })

        // Nullable numbers become empty strings, so a null weight shows "", but a null wageFrom
        // shows "0"; a null experience defaults to Amateur and a null jobStatus to Free. Each
        // field error flag is true when either its Missing or its Invalid error is present, e.g.
        // errors = {MissingHeight} gives isHeightError = true and isWeightError = false.
        // showInternetConnectionLoss is the negation of isConnectToInternet.
        binder.bind(feature to view using { state: EditRugbyCareerFeature.State ->
            EditRugbyCareerView.ViewModel(weight = state.weight?.toString().orEmpty(),
                                          height = state.height?.toString().orEmpty(),
                                          league = state.league?.name.orEmpty(),
                                          teamRole = state.teamRole,
                                          matchesPlayed = state.matchesPlayed?.toString().orEmpty(),
                                          careerStartedAt = state.careerStartedAt.orEmpty(),
                                          experience = state.experience ?: Experience.Amateur,
                                          jobStatus = state.jobStatus ?: JobStatus.Free,
                                          wageFrom = (state.wageFrom ?: 0).toString(),
                                          teamRolesVisible = state.teamRolesVisible,
                                          strongLegsVisible = state.strongLegsVisible,
                                          careerStartedAtSelectionVisible = state.careerStartedAtSelectionVisible,
                                          jobStatusSelectionVisible = state.jobStatusSelectionVisible,
                                          isCareerCreated = state.isCareerCreated,
                                          isWageError =
                                          state.errors.contains(EditRugbyCareerFeature.ValidationError.InvalidWage) ||
                                          state.errors.contains(EditRugbyCareerFeature.ValidationError.MissingWageFrom),
                                          isHeightError = state.errors.contains(EditRugbyCareerFeature.ValidationError.MissingHeight) ||
                                                            state.errors.contains(EditRugbyCareerFeature.ValidationError.InvalidHeight),
                                          isWeightError = state.errors.contains(EditRugbyCareerFeature.ValidationError.MissingWeight) ||
                                                            state.errors.contains(EditRugbyCareerFeature.ValidationError.InvalidWeight),
                                          isMatchesPlayedError = state.errors.contains(EditRugbyCareerFeature.ValidationError.MissingMatchesPlayed) ||
                                                                   state.errors.contains(EditRugbyCareerFeature.ValidationError.InvalidMatchesPlayed),
                                          error = state.error,
                                          showInternetConnectionLoss = !state.isConnectToInternet)
        })
    }

}
