/*
 * Connects the basketball career edit feature to its view, the shared event bus and the navigation
 * coordinator. Shared events arriving under inEventId become league-change wishes, and feature
 * news is turned into navigation events and, on some back presses, into a career-update event
 * under outEventId. UI events from the view become wishes one to one, and each feature state is
 * flattened into a ViewModel of display strings, defaults and error flags. The init block makes
 * the feature-side bindings at construction, while the view bindings are made only when setup
 * receives a view.
 */
package ooo.just.features.basketballcareeredit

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
import ooo.just.features.basketballcareeredit.EditBasketballCareerFeature.ValidationError
import ooo.just.features.basketballcareeredit.EditBasketballCareerFeature.Wish
import ooo.just.features.basketballcareeredit.EditBasketballCareerView.UiEvent
import ooo.just.features.basketballcareeredit.EditBasketballCareerView.ViewModel

/**
 * Only feature is kept as a property because setup still needs it; every other argument is used
 * once in init and not stored.
 */
class EditBasketballCareerBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: EditBasketballCareerFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    outEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<EditBasketballCareerView, EditBasketballCareerFeature>(lifecycleOwner, feature) {

    init {
        // Only LeaguesSharedEvent produces a wish; any other event maps to null and the safe call
        // skips feature.accept. The same inEventId is sent with the ChooseLeague navigation event,
        // so a league chosen there can come back to this listener.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is LeaguesSharedEvent -> EditBasketballCareerFeature.Wish.ChangeLeague(event.league)
                else -> null
            }?.let { feature.accept(it) }
        }

        // The when has no else branch, so every News subtype must map to a navigation event here;
        // adding a News subtype means adding a branch.
        binder.bind((feature.news to coordinator) using { news ->
            when (news) {
                is EditBasketballCareerFeature.News.ChooseLeaguesClicked ->
                    EditBasketballCareerNavigationEvent.ChooseLeague(inEventId, news.country, news.isProfessional)
                is EditBasketballCareerFeature.News.BackClicked -> EditBasketballCareerNavigationEvent.CloseCareer
            }
        })
        // The news stream is bound a second time, so BackClicked both closes the screen through
        // the coordinator and, only when isNeedToUpdateData is true, sends CareerUpdateSharedEvent
        // under outEventId. Other news maps to null.
        binder.bind((feature.news to sharedFeature) using { news ->
            when {
                news is EditBasketballCareerFeature.News.BackClicked && news.isNeedToUpdateData ->
                    CareerUpdateSharedEvent(outEventId)
                else -> null
            }
        })
    }

    /**
     * These bindings need the view, so they are made here rather than in init.
     */
    override fun setup(view: EditBasketballCareerView) {
        // Clicked, canceled and hided events carry no data and map to the wishes that open or
        // close the pickers; changed events pass the entered value on. Some names differ between
        // the two sides: StealsChanged becomes ChangeSteal and MinutesOnFieldChanged becomes
        // ChangeTimeOnField.
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                UiEvent.BackClicked -> Wish.NavigateBack
                UiEvent.CareerStartedAtClicked -> Wish.ChooseCareerStartedAt
                UiEvent.CareerStartedAtCanceled -> Wish.HideCareerStartedAt
                is UiEvent.CareerStartedAtChanged -> Wish.ChangeCareerStartedAt(uiEvent.careerStartedAt)
                UiEvent.JobStatusClicked -> Wish.ChooseJobStatus
                UiEvent.JobStatusCanceled -> Wish.CancelJobStatusChoosing
                is UiEvent.JobStatusChanged -> Wish.ChangeJobStatus(uiEvent.jobStatus)
                is UiEvent.WageFromChanged -> Wish.ChangeWageFrom(uiEvent.wageFrom)
                is UiEvent.HeightChanged -> Wish.ChangeHeight(uiEvent.height)
                is UiEvent.WeightChanged -> Wish.ChangeWeight(uiEvent.weight)
                is UiEvent.MatchesPlayedChanged -> Wish.ChangeMatchesPlayed(uiEvent.matchesPlayed)
                is UiEvent.PointsChanged -> Wish.ChangePoints(uiEvent.points)
                is UiEvent.StealsChanged -> Wish.ChangeSteal(uiEvent.steals)
                is UiEvent.ReboundsChanged -> Wish.ChangeRebounds(uiEvent.rebounds)
                is UiEvent.MinutesOnFieldChanged -> Wish.ChangeTimeOnField(uiEvent.minutesOnField)
                is UiEvent.TeamRoleChanged -> Wish.ChangeTeamRole(uiEvent.teamRole)
                UiEvent.LeaguesClicked -> Wish.ChooseLeague
                UiEvent.TeamRoleClicked -> Wish.ChooseTeamRole
                UiEvent.TeamRolesHided -> Wish.HideTeamRoles
                UiEvent.StrongArmClicked -> Wish.ChooseStrongArms
                is UiEvent.StrongArmChanged -> Wish.ChangeStrongArm(uiEvent.strongArm)
                UiEvent.StrongArmsHided -> Wish.HideStrongArms
                is UiEvent.PassesChanged -> Wish.ChangePasses(uiEvent.passes)
            }
        })

        // Unset numeric fields show as an empty string, but wageFrom shows "0". For example, null
        // gives "0" and 1500 gives "1500". A missing jobStatus shows as Free and a missing
        // experience as Amateur. Most error flags are true for either the Missing or the Invalid
        // error, so errors holding only InvalidHeight still set isHeightError.
        // isMissingTimeOnField is also set by InvalidTimeOnField. showInternetConnectionLoss is
        // the negation of isConnectToInternet.
        binder.bind(feature to view using { state ->
            ViewModel(
                isCareerCreated = state.isCareerCreated,
                careerStartedAt = state.careerStartedAt ?: "",
                jobStatus = state.jobStatus ?: JobStatus.Free,
                wageFrom = state.wageFrom?.toString() ?: "0",
                experience = state.experience ?: Experience.Amateur,
                isJobStatusError = state.errors.contains(ValidationError.MissingJobStatus),
                isWageError = state.errors.contains(ValidationError.InvalidWage)
                        || state.errors.contains(ValidationError.MissingWageFrom),
                isCareerStartedAtError = state.errors.contains(ValidationError.MissingCareerStartedAt),
                careerStartedAtSelectionVisible = state.careerStartedAtSelectionVisible,
                jobStatusSelectionVisible = state.jobStatusSelectionVisible,
                isHeightError = state.errors.contains(ValidationError.MissingHeight)
                        || state.errors.contains(ValidationError.InvalidHeight),
                isWeightError = state.errors.contains(ValidationError.MissingWeight)
                        || state.errors.contains(ValidationError.InvalidWeight),
                isMatchesPlayedError = state.errors.contains(ValidationError.MissingMatchesPlayed)
                        || state.errors.contains(ValidationError.InvalidMatchesPlayed),
                isStrongArmError = state.errors.contains(ValidationError.MissingStrongArm),
                isTeamRoleError = state.errors.contains(ValidationError.MissingTeamRole),
                isPassesError = state.errors.contains(ValidationError.MissingPasses)
                        || state.errors.contains(ValidationError.InvalidPasses),
                isPointsError = state.errors.contains(ValidationError.MissingPoints)
                        || state.errors.contains(ValidationError.InvalidPoints),
                isReboundsError = state.errors.contains(ValidationError.MissingRebounds)
                        || state.errors.contains(ValidationError.InvalidRebounds),
                isStealsError = state.errors.contains(ValidationError.MissingSteal)
                        || state.errors.contains(ValidationError.InvalidSteals),
                isMissingTimeOnField = state.errors.contains(ValidationError.MissingTimeOnField)
                        || state.errors.contains(ValidationError.InvalidTimeOnField),
                height = state.height?.toString() ?: "",
                weight = state.weight?.toString() ?: "",
                league = state.league?.name ?: "",
                teamRole = state.teamRole,
                strongArm = state.strongArm,
                matchesPlayed = state.matchesPlayed?.toString() ?: "",
                points = state.points?.toString() ?: "",
                passes = state.passes?.toString() ?: "",
                rebounds = state.rebounds?.toString() ?: "",
                steals = state.steals?.toString() ?: "",
                minutesOnField = state.minutesOnField?.toString() ?: "",
                teamRolesVisible = state.teamRolesVisible,
                strongArmsVisible = state.strongArmsVisible,
                error = state.error,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })
    }
}
