/*
 * Wires the Overwatch career edit screen's feature to its view, to navigation and to the app-wide
 * shared event bus. Events that arrive under inEventId, a chosen league or rank, become feature
 * wishes. The feature's news becomes navigation events for the coordinator, and a back press that
 * needs a data refresh also becomes a CareerUpdateSharedEvent under outEventId. The constructor
 * makes these links, and setup adds the ones that need a view: UI events become wishes, and each
 * feature state becomes a view model. The binder and the lifecycle tie come from
 * FeatureDisposeAndroidBindings, which receives lifecycleOwner and feature.
 */
package ooo.just.features.overwatchcareeredit

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.events.RanksShareEvent
import ooo.just.common.sharedfeature.events.profile.CareerUpdateSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus

/**
 * Only feature is kept as a property, because setup needs it later; the other constructor
 * arguments are used only while init runs.
 */
internal class EditOverwatchCareerBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: EditOverwatchCareerFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    outEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<EditOverwatchCareerView, EditOverwatchCareerFeature>(
    lifecycleOwner,
    feature
) {

    /**
     * Runs once per instance, before any view is attached, so only bindings that need no view
     * belong here.
     */
    init {
        // Registers a listener on inEventId with lifecycleOwner. A LeaguesSharedEvent or
        // RanksShareEvent is forwarded as a ChangeLeague or ChangeRank wish, so a RanksShareEvent
        // carrying rank R reaches the feature as ChangeRank(R). Any other event falls to the else
        // branch and does nothing, and that null only gives the when expression a value.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, sharedEvent ->
            when (sharedEvent) {
                is LeaguesSharedEvent ->
                    feature.accept(EditOverwatchCareerFeature.Wish.ChangeLeague(sharedEvent.league))

                is RanksShareEvent ->
                    feature.accept(EditOverwatchCareerFeature.Wish.ChangeRank(sharedEvent.rank))

                else -> null
            }
        }

        // Maps every news item to a navigation event for the coordinator. The two chooser events
        // carry inEventId, the same id the listener above listens on, so a league or rank
        // published back under that id turns into a wish. The when is used as an expression and
        // has no else branch, so any new News type must get its own case here before the code
        // compiles.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                is EditOverwatchCareerFeature.News.ChooseLeaguesClicked ->
                    EditOverwatchCareerNavigationEvent.ChooseLeague(inEventId)

                is EditOverwatchCareerFeature.News.ChooseRankClicked ->
                    EditOverwatchCareerNavigationEvent.ChooseRank(inEventId)

                is EditOverwatchCareerFeature.News.BackClicked ->
                    EditOverwatchCareerNavigationEvent.CloseCareer
            }
        })

        // Subscribes to the same news stream a second time, so a single BackClicked both closes
        // the screen through the coordinator above and may also notify other screens here.
        binder.bind(feature.news to sharedFeature using { news ->
            if (news is EditOverwatchCareerFeature.News.BackClicked && news.isNeedToUpdateData) {
                // Sent only when the back news says data must be refreshed. It goes out under
                // outEventId rather than inEventId, so it reaches the outgoing channel and not
                // this screen's own listener.
                CareerUpdateSharedEvent(outEventId)
            } else {
                // Every other news item, and a BackClicked whose isNeedToUpdateData is false, maps
                // to null, and the binder delivers nothing for a null result.
                null
            }
        })
    }


    /**
     * Called once the view exists, and adds its bindings to the same binder that holds the init
     * bindings. Besides the event mapping, the state binding below sends the view a full ViewModel
     * for every state. Its error flags are derived from the state's errors set, and several flags
     * merge two errors. For example, isNicknameError is true when errors holds MissingNickname or
     * NicknameTooShort, and isWageError is true for InvalidWage or MissingWageFrom.
     */
    override fun setup(view: EditOverwatchCareerView) {
        // Each UI event maps to exactly one wish and carries along its payload, such as the new
        // text, selection or flag. Names do not always match between the two sides:
        // CareerStartedAtCanceled becomes HideCareerStartedAt, JobStatusCanceled becomes
        // CancelJobStatusChoosing and AchievementsHidden becomes HideAchievement. Follow the
        // mapping here rather than matching names. As with news, there is no else branch, so a new
        // UiEvent needs a case here to compile.
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                is EditOverwatchCareerView.UiEvent.BackClicked ->
                    EditOverwatchCareerFeature.Wish.NavigateBack

                is EditOverwatchCareerView.UiEvent.CareerStartedAtChanged ->
                    EditOverwatchCareerFeature.Wish.ChangeCareerStartedAt(uiEvent.careerStartedAt)

                is EditOverwatchCareerView.UiEvent.CareerStartedAtClicked ->
                    EditOverwatchCareerFeature.Wish.ChooseCareerStartedAt

                is EditOverwatchCareerView.UiEvent.CareerStartedAtCanceled ->
                    EditOverwatchCareerFeature.Wish.HideCareerStartedAt

                is EditOverwatchCareerView.UiEvent.JobStatusClicked ->
                    EditOverwatchCareerFeature.Wish.ChooseJobStatus

                is EditOverwatchCareerView.UiEvent.JobStatusCanceled ->
                    EditOverwatchCareerFeature.Wish.CancelJobStatusChoosing

                is EditOverwatchCareerView.UiEvent.JobStatusChanged ->
                    EditOverwatchCareerFeature.Wish.ChangeJobStatus(uiEvent.jobStatus)

                is EditOverwatchCareerView.UiEvent.WageFromChanged ->
                    EditOverwatchCareerFeature.Wish.ChangeWageFrom(uiEvent.wageFrom)

                is EditOverwatchCareerView.UiEvent.NicknameChanged ->
                    EditOverwatchCareerFeature.Wish.ChangeNickname(uiEvent.nickname)

                is EditOverwatchCareerView.UiEvent.HighestMmrChanged ->
                    EditOverwatchCareerFeature.Wish.ChangeHighestMmr(uiEvent.highestMmr)

                is EditOverwatchCareerView.UiEvent.TeamRoleChanged ->
                    EditOverwatchCareerFeature.Wish.ChangeTeamRole(uiEvent.teamRole)

                is EditOverwatchCareerView.UiEvent.PlatformsChanged ->
                    EditOverwatchCareerFeature.Wish.ChangePlatforms(uiEvent.platforms)

                is EditOverwatchCareerView.UiEvent.TournamentExperienceChanged ->
                    EditOverwatchCareerFeature.Wish.ChangeTournamentExperience(uiEvent.tournamentExperience)

                is EditOverwatchCareerView.UiEvent.AchievementChanged ->
                    EditOverwatchCareerFeature.Wish.ChangeAchievement(uiEvent.achievement)

                is EditOverwatchCareerView.UiEvent.AwayTournamentExperienceChanged ->
                    EditOverwatchCareerFeature.Wish.ChangeAwayTournamentExperience(uiEvent.awayTournamentExperience)

                is EditOverwatchCareerView.UiEvent.CaptainExperienceChanged ->
                    EditOverwatchCareerFeature.Wish.ChangeCaptainExperience(uiEvent.captainExperience)

                is EditOverwatchCareerView.UiEvent.CoachExperienceChanged ->
                    EditOverwatchCareerFeature.Wish.ChangeCoachExperience(uiEvent.coachExperience)

                is EditOverwatchCareerView.UiEvent.BootcampExperienceChanged ->
                    EditOverwatchCareerFeature.Wish.ChangeBootcampExperience(uiEvent.bootcampExperience)

                is EditOverwatchCareerView.UiEvent.AwayTournamentsChanged ->
                    EditOverwatchCareerFeature.Wish.ChangeAwayTournaments(uiEvent.awayTournaments)

                is EditOverwatchCareerView.UiEvent.TrainingInBootcampChanged ->
                    EditOverwatchCareerFeature.Wish.ChangeTrainingInBootcamp(uiEvent.trainingInBootcamp)

                is EditOverwatchCareerView.UiEvent.RelocationChanged ->
                    EditOverwatchCareerFeature.Wish.ChangeRelocation(uiEvent.relocation)

                is EditOverwatchCareerView.UiEvent.HaveYouExplanationClicked ->
                    EditOverwatchCareerFeature.Wish.ShowHaveYouExplanation

                is EditOverwatchCareerView.UiEvent.HaveYouExplanationHidden ->
                    EditOverwatchCareerFeature.Wish.HideHaveYouExplanation

                is EditOverwatchCareerView.UiEvent.ReadyToExplanationClicked ->
                    EditOverwatchCareerFeature.Wish.ShowReadyToExplanation

                is EditOverwatchCareerView.UiEvent.ReadyToExplanationHidden ->
                    EditOverwatchCareerFeature.Wish.HideReadyToExplanation

                is EditOverwatchCareerView.UiEvent.LeaguesClicked ->
                    EditOverwatchCareerFeature.Wish.ChooseLeague

                is EditOverwatchCareerView.UiEvent.RankClicked ->
                    EditOverwatchCareerFeature.Wish.ChooseRank

                is EditOverwatchCareerView.UiEvent.TeamRoleClicked ->
                    EditOverwatchCareerFeature.Wish.ChooseTeamRole

                is EditOverwatchCareerView.UiEvent.TeamRolesHidden ->
                    EditOverwatchCareerFeature.Wish.HideTeamRoles

                is EditOverwatchCareerView.UiEvent.PlatformsClicked ->
                    EditOverwatchCareerFeature.Wish.ChoosePlatforms

                is EditOverwatchCareerView.UiEvent.PlatformsHidden ->
                    EditOverwatchCareerFeature.Wish.HidePlatforms

                is EditOverwatchCareerView.UiEvent.TournamentExperienceClicked ->
                    EditOverwatchCareerFeature.Wish.ChooseTournamentExperience

                is EditOverwatchCareerView.UiEvent.TournamentExperiencesHidden ->
                    EditOverwatchCareerFeature.Wish.HideTournamentExperiences

                is EditOverwatchCareerView.UiEvent.AchievementClicked ->
                    EditOverwatchCareerFeature.Wish.ChooseAchievement

                is EditOverwatchCareerView.UiEvent.AchievementsHidden ->
                    EditOverwatchCareerFeature.Wish.HideAchievement
            }
        })

        // Null state fields are filled with display defaults, and these differ by field. A null
        // wageFrom shows "0", while a null highestMmr shows "". A null jobStatus shows Free, and a
        // null experience shows Amateur. So an empty wage cannot be told apart from a wage of 0 on
        // screen. showInternetConnectionLoss is the inverse of isConnectToInternet.
        binder.bind(feature to view using { state ->
            EditOverwatchCareerView.ViewModel(
                careerStartedAt = state.careerStartedAt.orEmpty(),
                jobStatus = state.jobStatus ?: JobStatus.Free,
                wageFrom = (state.wageFrom ?: 0).toString(),
                experience = state.experience ?: Experience.Amateur,
                nickname = state.nickname.orEmpty(),
                highestMmr = state.highestMmr?.toString().orEmpty(),
                teamRole = state.teamRole,
                highestRank = state.highestRank?.name.orEmpty(),
                league = state.league?.name.orEmpty(),
                platforms = state.platforms,
                tournamentExperience = state.tournamentExperience,
                achievement = state.achievement,
                awayTournamentExperience = state.awayTournamentExperience,
                captainExperience = state.captainExperience,
                coachExperience = state.coachExperience,
                bootcampExperience = state.bootcampExperience,
                awayTournaments = state.awayTournaments,
                trainingInBootcamp = state.trainingInBootcamp,
                relocation = state.relocation,
                teamRolesVisible = state.teamRolesVisible,
                platformsVisible = state.platformsVisible,
                achievementsVisible = state.achievementsVisible,
                tournamentExperienceVisible = state.tournamentExperienceVisible,
                haveYouExplanationVisible = state.haveYouExplanationVisible,
                readyToExplanationVisible = state.readyToExplanationVisible,
                careerStartedAtSelectionVisible = state.careerStartedAtSelectionVisible,
                jobStatusSelectionVisible = state.jobStatusSelectionVisible,
                isCareerCreated = state.isCareerCreated,
                isNicknameError = state.errors.contains(EditOverwatchCareerFeature.ValidationError.MissingNickname) ||
                        state.errors.contains(EditOverwatchCareerFeature.ValidationError.NicknameTooShort),
                isMissingTeamRole = state.errors.contains(EditOverwatchCareerFeature.ValidationError.MissingTeamRole),
                isMissingRank = state.errors.contains(EditOverwatchCareerFeature.ValidationError.MissingRank),
                isMissingPlatform = state.errors.contains(EditOverwatchCareerFeature.ValidationError.MissingPlatform),
                isHighestMmrError = state.errors.contains(EditOverwatchCareerFeature.ValidationError.MissingHighestMmr) ||
                        state.errors.contains(EditOverwatchCareerFeature.ValidationError.InvalidHighestMmr),
                isCareerStartedAtError = state.errors.contains(EditOverwatchCareerFeature.ValidationError.MissingCareerStartedAt),
                isJobStatusError = state.errors.contains(EditOverwatchCareerFeature.ValidationError.MissingJobStatus),
                isWageError = state.errors.contains(EditOverwatchCareerFeature.ValidationError.InvalidWage) ||
                        state.errors.contains(EditOverwatchCareerFeature.ValidationError.MissingWageFrom),
                error = state.error,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })
    }
}
