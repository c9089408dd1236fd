/*
 * Translates between a career-editing screen, its MVI feature and listeners outside the screen.
 * The init block connects feature news to the coordinator and to the shared feature as soon as the
 * bindings are built. setup connects the view in both directions once a view exists, so UI events
 * reach the feature and state reaches the screen only after setup has been called. View events
 * become Wishes one to one, and each State is flattened into a ViewModel: nullable fields become
 * empty strings, fixed defaults or false, and the error list is folded into one flag per field.
 */
package ooo.just.features.careeredit

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.profile.CareerUpdateSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus

/**
 * Connects CareerEditView, CareerEditFeature, the coordinator and the caller (outEventId), using
 * FeatureDisposeAndroidBindings with the given lifecycle owner.
 */
class CareerEditBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: CareerEditFeature,
    coordinator: Coordinator,
    sharedFeature: SharedFeature,
    outEventId: String
) : FeatureDisposeAndroidBindings<CareerEditView, CareerEditFeature>(lifecycleOwner, feature) {

    /**
     * These bindings need no view, so news is routed from construction onward, independent of
     * whether setup has run.
     */
    init {
        // The when is used as a value with no else branch, so it must list every News type. A new
        // News type therefore needs a branch here and in the mapper below. Both bindings read the
        // same news stream, so one BackClicked produces both a NavigatedBack event and a
        // CareerUpdateSharedEvent carrying outEventId.
        binder.bind(feature.news to coordinator using { news: CareerEditFeature.News ->
            when(news) {
                is CareerEditFeature.News.BackClicked -> CareerEditNavigationEvent.NavigatedBack
            }
        })
        // Edits are saved as they are made, so every back press tells the caller to reload them.
        binder.bind(feature.news to sharedFeature using { news: CareerEditFeature.News ->
            when (news) {
                is CareerEditFeature.News.BackClicked -> CareerUpdateSharedEvent(outEventId)
            }
        })
    }

    /**
     * Both bindings here depend on the view passed in, so they are created only when setup runs.
     */
    override fun setup(view: CareerEditView) {
        // Each value-carrying event passes its payload unchanged into the matching Change wish.
        // Any problem with a value comes back later through State.errors, which the state mapper
        // below reads. Names differ in one place: MinutesOnFieldChanged maps to ChangeTimeOnField.
        binder.bind(view to feature using { uiEvent: CareerEditView.UiEvent ->
            when (uiEvent) {
                is CareerEditView.UiEvent.BackClicked -> CareerEditFeature.Wish.NavigateBack

                is CareerEditView.UiEvent.NicknameChanged -> CareerEditFeature.Wish.ChangeNickname(uiEvent.nickname)
                is CareerEditView.UiEvent.ServerChanged -> CareerEditFeature.Wish.ChangeServer(uiEvent.server)
                is CareerEditView.UiEvent.HeightChanged -> CareerEditFeature.Wish.ChangeHeight(uiEvent.height)
                is CareerEditView.UiEvent.WeightChanged -> CareerEditFeature.Wish.ChangeWeight(uiEvent.weight)
                is CareerEditView.UiEvent.MatchesPlayedChanged -> CareerEditFeature.Wish.ChangeMatchesPlayed(
                    uiEvent.matchesPlayed
                )
                is CareerEditView.UiEvent.MinutesOnFieldChanged -> CareerEditFeature.Wish.ChangeTimeOnField(
                    uiEvent.minutesOnField
                )
                is CareerEditView.UiEvent.PassesChanged -> CareerEditFeature.Wish.ChangePasses(uiEvent.passes)
                is CareerEditView.UiEvent.GoalsChanged -> CareerEditFeature.Wish.ChangeGoals(uiEvent.goals)
                is CareerEditView.UiEvent.TournamentExperienceChanged -> CareerEditFeature.Wish.ChangeTournamentExperience(
                    uiEvent.tournamentExperience
                )
                is CareerEditView.UiEvent.AchievementChanged -> CareerEditFeature.Wish.ChangeAchievement(uiEvent.achievement)
                is CareerEditView.UiEvent.AwayTournamentsChanged -> CareerEditFeature.Wish.ChangeAwayTournaments(
                    uiEvent.awayTournaments
                )
                is CareerEditView.UiEvent.AwayTournamentExperienceChanged -> CareerEditFeature.Wish.ChangeAwayTournamentExperience(
                    uiEvent.awayTournamentExperience
                )
                is CareerEditView.UiEvent.CaptainExperienceChanged -> CareerEditFeature.Wish.ChangeCaptainExperience(
                    uiEvent.captainExperience
                )
                is CareerEditView.UiEvent.CoachExperienceChanged -> CareerEditFeature.Wish.ChangeCoachExperience(
                    uiEvent.coachExperience
                )
                is CareerEditView.UiEvent.BootcampExperienceChanged -> CareerEditFeature.Wish.ChangeBootcampExperience(
                    uiEvent.bootcampExperience
                )
                is CareerEditView.UiEvent.TrainingInBootcampChanged -> CareerEditFeature.Wish.ChangeTrainingInBootcamp(
                    uiEvent.trainingInBootcamp
                )
                is CareerEditView.UiEvent.RelocationChanged -> CareerEditFeature.Wish.ChangeRelocation(uiEvent.relocation)

                // Branches without "is" match single object events. Each Clicked/Hidden pair opens
                // and closes one picker or explanation. Whether it is shown comes back through the
                // matching Visible flag in State, not from the view itself.
                CareerEditView.UiEvent.TournamentExperienceClicked -> CareerEditFeature.Wish.ChooseTournamentExperience
                CareerEditView.UiEvent.TournamentExperiencesHidden -> CareerEditFeature.Wish.HideTournamentExperiences
                CareerEditView.UiEvent.AchievementClicked -> CareerEditFeature.Wish.ChooseAchievement
                CareerEditView.UiEvent.AchievementsHidden -> CareerEditFeature.Wish.HideAchievement
                CareerEditView.UiEvent.HaveYouExplanationClicked -> CareerEditFeature.Wish.ShowHaveYouExplanation
                CareerEditView.UiEvent.HaveYouExplanationHidden -> CareerEditFeature.Wish.HideHaveYouExplanation
                CareerEditView.UiEvent.ReadyToExplanationClicked -> CareerEditFeature.Wish.ShowReadyToExplanation
                CareerEditView.UiEvent.ReadyToExplanationHidden -> CareerEditFeature.Wish.HideReadyToExplanation
                // Cancelling maps to CancelJobStatusChoosing rather than ChangeJobStatus, so
                // closing the picker sends no status value.
                CareerEditView.UiEvent.JobStatusClicked -> CareerEditFeature.Wish.ChooseJobStatus
                CareerEditView.UiEvent.JobStatusCanceled -> CareerEditFeature.Wish.CancelJobStatusChoosing
                is CareerEditView.UiEvent.CareerStartedAtChanged -> CareerEditFeature.Wish.ChangeCareerStartedAt(
                    uiEvent.careerStartedAt
                )
                // Opening the date picker and cancelling it map to ChooseCareerStartedAt and
                // HideCareerStartedAt. The chosen value arrives separately, through
                // CareerStartedAtChanged above.
                CareerEditView.UiEvent.CareerStartedAtClicked -> CareerEditFeature.Wish.ChooseCareerStartedAt
                CareerEditView.UiEvent.CareerStartedAtCanceled -> CareerEditFeature.Wish.HideCareerStartedAt
                is CareerEditView.UiEvent.JobStatusChanged -> CareerEditFeature.Wish.ChangeJobStatus(uiEvent.jobStatus)
                is CareerEditView.UiEvent.WageFromChanged -> CareerEditFeature.Wish.ChangeWageFrom(uiEvent.wageFrom)
            }
        })
        // A full ViewModel is rebuilt for every State emission. A null jobStatus is shown as Free
        // and a null experience as Amateur, so the view cannot tell an unset value from those
        // choices. Numbers go through toString: a height of 180 becomes "180", and null becomes
        // "". Optional booleans are compared with == true, so null and false both show as off. A
        // null discipline turns all three discipline flags off.
        binder.bind(feature to view using { state: CareerEditFeature.State ->
            CareerEditView.ViewModel(
                careerStartedAt = state.careerStartedAt.orEmpty(),
                jobStatus = state.jobStatus ?: JobStatus.Free,
                wageFrom = state.wageFrom?.toString().orEmpty(),
                experience = state.experience ?: Experience.Amateur,
                isMmo = state.discipline?.isMmo ?: false,
                isEsports = state.discipline?.isEsports ?: false,
                isClassic = state.discipline?.isClassic ?: false,
                nickname = state.nickname.orEmpty(),
                server = state.server.orEmpty(),
                height = state.height?.toString().orEmpty(),
                weight = state.weight?.toString().orEmpty(),
                matchesPlayed = state.matchesPlayed?.toString().orEmpty(),
                minutesOnField = state.minutesOnField?.toString().orEmpty(),
                passes = state.passes?.toString().orEmpty(),
                goals = state.goals?.toString().orEmpty(),
                tournamentExperience = state.tournamentExperience,
                achievement = state.achievement,
                awayTournamentExperience = state.awayTournamentExperience == true,
                captainExperience = state.captainExperience == true,
                coachExperience = state.coachExperience == true,
                bootcampExperience = state.bootcampExperience == true,
                awayTournaments = state.awayTournaments == true,
                trainingInBootcamp = state.trainingInBootcamp == true,
                relocation = state.relocation == true,
                achievementsVisible = state.achievementsVisible,
                tournamentExperienceVisible = state.tournamentExperienceVisible,
                haveYouExplanationVisible = state.haveYouExplanationVisible,
                readyToExplanationVisible = state.readyToExplanationVisible,
                careerStartedAtSelectionVisible = state.careerStartedAtSelectionVisible,
                jobStatusSelectionVisible = state.jobStatusSelectionVisible,
                isCareerCreated = state.isCareerCreated,
                isNicknameError = state.errors.any {
                    // Each flag checks only whether a matching error is present. For errors =
                    // [NicknameTooShort, InvalidHeight], isNicknameError and isHeightError are
                    // true and every other flag is false. Duplicates change nothing, and an empty
                    // list leaves every flag false.
                    it == CareerEditFeature.ValidationError.MissingNickname || it == CareerEditFeature.ValidationError.NicknameTooShort
                },
                isServerError = state.errors.any { it == CareerEditFeature.ValidationError.ServerTooShort },
                isHeightError = state.errors.any {
                    // Missing and invalid height share one flag, so the view cannot show which of
                    // the two happened.
                    it == CareerEditFeature.ValidationError.MissingHeight || it == CareerEditFeature.ValidationError.InvalidHeight
                },
                isWeightError = state.errors.any {
                    it == CareerEditFeature.ValidationError.MissingWeight || it == CareerEditFeature.ValidationError.InvalidWeight
                },
                isMatchesPlayedError = state.errors.any {
                    // Here too a missing value and an invalid value collapse into one boolean for
                    // the matches field.
                    it == CareerEditFeature.ValidationError.MissingMatchesPlayed || it == CareerEditFeature.ValidationError.InvalidMatchesPlayed
                },
                isMissingTimeOnField = state.errors.any {
                    // Despite its name, isMissingTimeOnField also turns true for
                    // InvalidTimeOnField, matching the pattern of the other field flags.
                    it == CareerEditFeature.ValidationError.MissingTimeOnField || it == CareerEditFeature.ValidationError.InvalidTimeOnField
                },
                isPassesError = state.errors.any {
                    // Passes and goals follow the same missing-or-invalid pairing as the fields
                    // above.
                    it == CareerEditFeature.ValidationError.MissingPasses || it == CareerEditFeature.ValidationError.InvalidPasses
                },
                isGoalsError = state.errors.any {
                    it == CareerEditFeature.ValidationError.MissingGoals || it == CareerEditFeature.ValidationError.InvalidGoals
                },
                isJobStatusError = state.errors.any { it == CareerEditFeature.ValidationError.MissingJobStatus },
                isWageError = state.errors.any {
                    // The wage flag joins InvalidWage and MissingWageFrom. After it, state.error
                    // passes through unchanged, and showInternetConnectionLoss is the inverse of
                    // isConnectToInternet, so the loss notice is shown whenever the state reports
                    // no connection.
                    it == CareerEditFeature.ValidationError.InvalidWage || it == CareerEditFeature.ValidationError.MissingWageFrom
                },
                isCareerStartedAtError = state.errors.any { it == CareerEditFeature.ValidationError.MissingCareerStartedAt },
                error = state.error,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })
    }
}
