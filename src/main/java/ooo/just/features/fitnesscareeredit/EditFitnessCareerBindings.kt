/*
 * Connects the career-editing feature to its view, the navigation coordinator and a shared event
 * bus, translating events in each direction. A shared event received under inEventId that carries
 * a league becomes a league-change wish. Feature news goes to the coordinator as navigation
 * events, and a back press that needs a data refresh also goes to the shared feature as an update
 * event tagged with outEventId. The bindings made in init exist from construction, while the
 * view-to-feature and feature-to-view bindings are made only when setup receives a view.
 */
package ooo.just.features.fitnesscareeredit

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
import ooo.just.features.fitnesscareeredit.EditFitnessCareerFeature.News
import ooo.just.features.fitnesscareeredit.EditFitnessCareerFeature.ValidationError
import ooo.just.features.fitnesscareeredit.EditFitnessCareerFeature.Wish
import ooo.just.features.fitnesscareeredit.EditFitnessCareerView.UiEvent

class EditFitnessCareerBindings (
    lifecycleOwner: LifecycleOwner,
    private val feature: EditFitnessCareerFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    outEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<EditFitnessCareerView, EditFitnessCareerFeature>(lifecycleOwner, feature) {

    init {
        // The listener is tied to lifecycleOwner, and only LeaguesSharedEvent is handled; the when
        // has no else branch, so any other event type arriving under inEventId is ignored.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when(event) {
                is LeaguesSharedEvent -> {
                    feature.accept(Wish.ChangeLeague(event.league))
                }
            }
        }

        // Every News case maps to a navigation event. ChooseLeague passes along inEventId, the
        // same id the listener above is registered under, together with the country and the
        // professional flag from the news.
        binder.bind(
            feature.news to coordinator using { news ->
                when (news) {
                    is News.BackClicked -> EditFitnessCareerNavigationEvent.CloseCareer
                    is News.ChooseLeaguesClicked -> EditFitnessCareerNavigationEvent.ChooseLeague(inEventId, news.country, news.isProfessional)
                }
            }
        )

        // A null result sends nothing to sharedFeature, so only a BackClicked whose
        // isNeedToUpdateData is true emits a CareerUpdateSharedEvent for outEventId. Every other
        // news item, and a back press with no pending update, produces nothing here.
        binder.bind(
            feature.news to sharedFeature using { news ->
                when (news) {
                    is News.BackClicked -> if (news.isNeedToUpdateData) CareerUpdateSharedEvent(outEventId) else null
                    else -> null
                }
            }
        )

    }

    override fun setup(view: EditFitnessCareerView) {
        // UI events without data map to parameterless wishes, while value-carrying events pass
        // their payload through unchanged, such as height into ChangeHeight.
        binder.bind(
            view to feature using { uiEvent ->
                when (uiEvent) {
                    UiEvent.BackClicked -> Wish.NavigateBack
                    is UiEvent.CareerStartedAtChanged -> Wish.ChangeCareerStartedAt(uiEvent.careerStartedAt)
                    is UiEvent.JobStatusChanged -> Wish.ChangeJobStatus(uiEvent.jobStatus)
                    is UiEvent.WageFromChanged -> Wish.ChangeWageFrom(uiEvent.wageFrom)
                    UiEvent.JobStatusClicked -> Wish.ChooseJobStatus
                    UiEvent.CareerStartedAtClicked -> Wish.ChooseCareerStartedAt
                    UiEvent.JobStatusCanceled -> Wish.CancelJobStatusChoosing
                    UiEvent.CareerStartedAtCanceled -> Wish.HideCareerStartedAt
                    is UiEvent.HeightChanged -> Wish.ChangeHeight(uiEvent.height)
                    is UiEvent.WeightChanged -> Wish.ChangeWeight(uiEvent.weight)
                    is UiEvent.MatchesPlayedChanged -> Wish.ChangeMatchesPlayed(uiEvent.matchesPlayed)
                    is UiEvent.TeamRoleChanged -> Wish.ChangeTeamRole(uiEvent.teamRole)
                    UiEvent.LeaguesClicked -> Wish.ChooseLeague
                    UiEvent.TeamRoleClicked -> Wish.ChooseTeamRole
                    UiEvent.TeamRolesHided -> Wish.HideTeamRoles
                }
            }
        )

        // Null state fields fall back to display defaults: an empty string for text,
        // JobStatus.Free and Experience.Amateur. A null wageFrom shows as "0", but a null height
        // shows blank. Each error flag is true when either the missing or the invalid variant for
        // that field is in errors; errors holding only MissingHeight set isHeightError and leave
        // the other three false. showInternetConnectionLoss is the inverse of isConnectToInternet.
        binder.bind(
            feature to view using { career ->
                EditFitnessCareerView.ViewModel(
                    careerStartedAt = career.careerStartedAt ?: "",
                    jobStatus = career.jobStatus ?: JobStatus.Free,
                    wageFrom = career.wageFrom?.toString() ?: 0.toString(),
                    experience = career.experience ?: Experience.Amateur,
                    isCareerCreated = career.isCareerCreated,
                    height = career.height?.toString() ?: "",
                    weight = career.weight?.toString() ?: "",
                    league = career.league?.name ?: "",
                    teamRoles = career.teamRole,
                    matchesPlayed = career.matchesPlayed?.toString() ?: "",
                    teamRolesVisible = career.teamRolesVisible,
                    strongLegsVisible = career.strongLegsVisible,
                    careerStartedAtSelectionVisible = career.careerStartedAtSelectionVisible,
                    jobStatusSelectionVisible = career.jobStatusSelectionVisible,
                    isWageError = career.errors.contains(ValidationError.InvalidWage) || career.errors.contains(ValidationError.MissingWageFrom),
                    isHeightError = career.errors.contains(ValidationError.MissingHeight) || career.errors.contains(ValidationError.InvalidHeight),
                    isWeightError = career.errors.contains(ValidationError.MissingWeight) || career.errors.contains(ValidationError.InvalidWeight),
                    isMatchesPlayedError = career.errors.contains(ValidationError.MissingMatchesPlayed) || career.errors.contains(ValidationError.InvalidMatchesPlayed),
                    error = career.error,
                    showInternetConnectionLoss = career.isConnectToInternet.not()
                )
            }
        )

    }
}
