/*
 * Connects an ice hockey career editing screen to its feature, to other screens over a shared
 * event channel, and to navigation. Shared events arriving on one id become league changes in the
 * feature, and the feature's news is turned both into navigation events for the coordinator and
 * into a career update event that goes out on a second id. Once a view is given, its UI events are
 * mapped to wishes, and each feature state is flattened into a view model of strings and error
 * flags.
 */
package ooo.just.features.icehockeycareeredit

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
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerFeature.News.BackClicked
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerFeature.News.ChooseLeaguesClicked
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerFeature.ValidationError
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerFeature.Wish
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerFeature.Wish.CancelJobStatusChoosing
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerFeature.Wish.ChangeCareerStartedAt
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerFeature.Wish.ChangeGoals
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerFeature.Wish.ChangeHeight
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerFeature.Wish.ChangeJobStatus
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerFeature.Wish.ChangeLeague
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerFeature.Wish.ChangeMatchesPlayed
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerFeature.Wish.ChangePasses
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerFeature.Wish.ChangeStrongArm
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerFeature.Wish.ChangeTeamRole
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerFeature.Wish.ChangeTimeOnField
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerFeature.Wish.ChangeWageFrom
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerFeature.Wish.ChangeWeight
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerFeature.Wish.HideCareerStartedAt

/**
 * The two ids have separate roles: inEventId is where this screen listens for a league choice, and
 * outEventId is where it reports that the career changed. The bindings made in init do not need a
 * view, so they exist before setup runs; the view bindings are added only when setup is called.
 */
class EditIceHockeyCareerBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: EditIceHockeyCareerFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    outEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<EditIceHockeyCareerView, EditIceHockeyCareerFeature>(lifecycleOwner, feature) {

    /**
     * Any shared event on inEventId that is not a LeaguesSharedEvent is ignored, so only a league
     * choice coming back from another screen can change the league through this listener.
     */
    init {

        /**
         * General
         */

        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            if (event is LeaguesSharedEvent) feature.accept(ChangeLeague(event.league))
        }

        // The when covers both news types, so each news item becomes exactly one navigation event.
        // For ChooseLeaguesClicked the league screen receives inEventId as its outEventId, which
        // means its reply arrives on the id the listener above watches, and that reply becomes a
        // ChangeLeague wish.
        binder.bind((feature.news to coordinator) using { news ->
            when (news) {
                is ChooseLeaguesClicked ->
                    EditIceHockeyCareerNavigationEvent.ChooseLeague(
                        outEventId = inEventId,
                        country = news.country,
                        isProfessional = news.isProfessional
                    )
                is BackClicked ->
                    EditIceHockeyCareerNavigationEvent.CloseCareer
            }
        })

        // The result is only non-null for a BackClicked whose isNeedToUpdateData is true, and all
        // other news map to null. So a back press without changes only closes the screen, while a
        // back press after changes also sends CareerUpdateSharedEvent.
        binder.bind((feature.news to sharedFeature) using { news ->
            (news as? BackClicked)?.takeIf { it.isNeedToUpdateData }?.let {
                // The event carries outEventId, not inEventId, so it goes to whoever is listening
                // for career updates and not back to this screen's own league listener.
                CareerUpdateSharedEvent(outEventId)
            }
        })
    }

    /**
     * Change events carry the edited value into the matching Change wish, and click, cancel and
     * hide events become wishes with no data that open or close a selector. Team role and strong
     * arm use separate Choose and Hide wishes, while job status closes with
     * CancelJobStatusChoosing and the start date picker closes with HideCareerStartedAt.
     */
    override fun setup(view: EditIceHockeyCareerView) {

        /**
         * General
         */

        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                is EditIceHockeyCareerView.UiEvent.BackClicked -> Wish.NavigateBack
                /**
                 * General
                 */
                is EditIceHockeyCareerView.UiEvent.CareerStartedAtChanged -> ChangeCareerStartedAt(uiEvent.careerStartedAt)
                is EditIceHockeyCareerView.UiEvent.CareerStartedAtClicked -> Wish.ChooseCareerStartedAt
                is EditIceHockeyCareerView.UiEvent.CareerStartedAtCanceled -> HideCareerStartedAt
                is EditIceHockeyCareerView.UiEvent.JobStatusClicked -> Wish.ChooseJobStatus
                is EditIceHockeyCareerView.UiEvent.JobStatusCanceled -> CancelJobStatusChoosing
                is EditIceHockeyCareerView.UiEvent.JobStatusChanged -> ChangeJobStatus(uiEvent.jobStatus)
                is EditIceHockeyCareerView.UiEvent.WageFromChanged -> ChangeWageFrom(uiEvent.wageFrom)
                /**
                 * Profile
                 */
                is EditIceHockeyCareerView.UiEvent.HeightChanged -> ChangeHeight(uiEvent.height)
                is EditIceHockeyCareerView.UiEvent.WeightChanged -> ChangeWeight(uiEvent.weight)
                /**
                 * Game Profile
                 */
                is EditIceHockeyCareerView.UiEvent.MatchesPlayedChanged -> ChangeMatchesPlayed(uiEvent.matchesPlayed)
                is EditIceHockeyCareerView.UiEvent.GoalsChanged -> ChangeGoals(uiEvent.goals)
                is EditIceHockeyCareerView.UiEvent.MinutesOnFieldChanged -> ChangeTimeOnField(uiEvent.minutesOnField)
                is EditIceHockeyCareerView.UiEvent.TeamRoleChanged -> ChangeTeamRole(uiEvent.teamRole)
                /**
                 * Career
                 */
                is EditIceHockeyCareerView.UiEvent.LeaguesClicked -> Wish.ChooseLeague
                is EditIceHockeyCareerView.UiEvent.TeamRoleClicked -> Wish.ChooseTeamRole
                is EditIceHockeyCareerView.UiEvent.TeamRolesHided -> Wish.HideTeamRoles
                is EditIceHockeyCareerView.UiEvent.StrongArmClicked -> Wish.ChooseStrongArms
                is EditIceHockeyCareerView.UiEvent.StrongArmChanged -> ChangeStrongArm(uiEvent.strongArm)
                is EditIceHockeyCareerView.UiEvent.StrongArmsHided -> Wish.HideStrongArms
                is EditIceHockeyCareerView.UiEvent.PassesChanged -> ChangePasses(uiEvent.passes)
            }
        })

        // Missing values get fixed defaults here, and they are not all rendered the same way. A
        // null wageFrom becomes the text "0", but a null height, weight or match statistic becomes
        // "". A null job status is shown as JobStatus.Free and a null experience as
        // Experience.Amateur. Most error flags join a Missing and an Invalid validation error, so
        // both InvalidWage and MissingWageFrom set isWageError. isMissingTimeOnField is also true
        // for InvalidTimeOnField, and the internet loss banner is shown when isConnectToInternet
        // is false.
        binder.bind(feature to view using { state ->

            EditIceHockeyCareerView.ViewModel(
                isCareerLoaded = state.isCareerLoaded,
                careerStartedAt = state.careerStartedAt ?: "",
                jobStatus = state.jobStatus ?: JobStatus.Free,
                wageFrom = (state.wageFrom ?: 0).toString(),
                experience = state.experience ?: Experience.Amateur,
                isJobStatusError = state.errors.contains(ValidationError.MissingJobStatus),
                isWageError =
                state.errors.contains(ValidationError.InvalidWage) ||
                        state.errors.contains(ValidationError.MissingWageFrom),
                isCareerStartedAtError = state.errors.contains(ValidationError.MissingCareerStartedAt),
                careerStartedAtSelectionVisible = state.careerStartedAtSelectionVisible,
                jobStatusSelectionVisible = state.jobStatusSelectionVisible,
                isHeightError =
                state.errors.contains(ValidationError.MissingHeight) ||
                        state.errors.contains(ValidationError.InvalidHeight),
                isWeightError =
                state.errors.contains(ValidationError.MissingWeight) ||
                        state.errors.contains(ValidationError.InvalidWeight),
                isMatchesPlayedError =
                state.errors.contains(ValidationError.MissingMatchesPlayed) ||
                        state.errors.contains(ValidationError.InvalidMatchesPlayed),
                isStrongArmError = state.errors.contains(ValidationError.MissingStrongArm),
                isTeamRoleError = state.errors.contains(ValidationError.MissingTeamRole),
                isPassesError =
                state.errors.contains(ValidationError.MissingPasses) ||
                        state.errors.contains(ValidationError.InvalidPasses),
                isGoalsError =
                state.errors.contains(ValidationError.MissingGoals) ||
                        state.errors.contains(ValidationError.InvalidGoals),
                isMissingTimeOnField =
                state.errors.contains(ValidationError.MissingTimeOnField) ||
                        state.errors.contains(ValidationError.InvalidTimeOnField),
                /**
                 * Profile
                 */
                height = state.height?.toString() ?: "",
                weight = state.weight?.toString() ?: "",
                /**
                 * Career
                 */
                league = state.league?.name ?: "",
                teamRole = state.teamRole,
                strongArm = state.strongArm,
                /**
                 * Game Profile
                 */
                matchesPlayed = state.matchesPlayed?.toString() ?: "",
                passes = state.passes?.toString() ?: "",
                goals = state.goals?.toString() ?: "",
                minutesOnField = state.minutesOnField?.toString() ?: "",
                teamRolesVisible = state.teamRolesVisible,
                strongArmsVisible = state.strongArmsVisible,
                /**
                 * General
                 */
                error = state.error,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })
    }
}
