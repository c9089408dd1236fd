/*
 * Connects the League of Legends career edit feature to its view, to navigation through the
 * coordinator, and to the shared event bus. League and rank results come back from picker screens
 * as shared events on inEventId and are turned into feature wishes. The feature's news goes two
 * ways: it becomes navigation events, which carry inEventId so a picker knows where to send its
 * result, and, when leaving with changed data, a CareerUpdateSharedEvent on outEventId. The
 * bindings in init are set up when the object is constructed, while the view-to-feature and
 * state-to-view bindings exist only once setup is called with a view.
 */
package ooo.just.features.lolcareeredit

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
 * inEventId has two jobs: it is the channel listened on for picker results, and the id passed to
 * the picker navigation events. outEventId is used only for the career update event, so the two
 * ids can differ.
 */
class EditLeagueOfLegendsCareerBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: EditLeagueOfLegendsCareerFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    outEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<EditLeagueOfLegendsCareerView, EditLeagueOfLegendsCareerFeature>(
    lifecycleOwner,
    feature
) {

    /**
     * These bindings need no view, so picker results and news handling are wired up before setup
     * runs.
     */
    init {

        // League and rank picked on other screens come back as shared events
        sharedFeature.setSharedEventListener(
            inEventId,
            lifecycleOwner
        ) { _, event ->
            when (event) {
                is LeaguesSharedEvent ->
                    EditLeagueOfLegendsCareerFeature.Wish.ChangeLeague(event.league)
                is RanksShareEvent -> EditLeagueOfLegendsCareerFeature.Wish.ChangeRank(event.rank)
                else -> null
            }?.let {
                // Only LeaguesSharedEvent and RanksShareEvent become wishes; any other event on
                // inEventId maps to null and is dropped here.
                feature.accept(it)
            }
        }

        // Every News case maps to exactly one navigation event; the when has no else branch, so it
        // must stay exhaustive over News. The picker routes get inEventId, which closes the loop
        // with the listener above.
        binder.bind(
            feature.news to coordinator using { news: EditLeagueOfLegendsCareerFeature.News ->
                when (news) {
                    is EditLeagueOfLegendsCareerFeature.News.ChooseLeaguesClicked ->
                        EditLeagueOfLegendsCareerNavigationEvent.ChooseLeague(inEventId)
                    // ChooseRankClicked is matched by equality, not with is, so it is treated as a
                    // single object; it sends inEventId just as the league picker route does.
                    EditLeagueOfLegendsCareerFeature.News.ChooseRankClicked -> EditLeagueOfLegendsCareerNavigationEvent.ChooseRank(
                        inEventId
                    )
                    is EditLeagueOfLegendsCareerFeature.News.BackClicked ->
                        EditLeagueOfLegendsCareerNavigationEvent.CloseCareer
                }
            }
        )

        // A second binding on the same news stream, so a BackClicked both closes the screen
        // through the coordinator and, if needed, notifies other screens here.
        binder.bind(
            feature.news to sharedFeature using { news: EditLeagueOfLegendsCareerFeature.News ->
                if (news is EditLeagueOfLegendsCareerFeature.News.BackClicked && news.isNeedToUpdateData) {
                    // Sent only when isNeedToUpdateData is set on BackClicked, so screens
                    // listening on outEventId refresh only after an actual change.
                    CareerUpdateSharedEvent(outEventId)
                } else {
                    // Returning null from the using transformer sends nothing to sharedFeature for
                    // this news, including a BackClicked without changes.
                    null
                }
            }
        )
    }

    /**
     * Both bindings here depend on the given view, so they are set up per view, separately from
     * the view-independent bindings in init.
     */
    override fun setup(view: EditLeagueOfLegendsCareerView) {
        binder.bind(
            view to feature using { uiEvent ->
                when (uiEvent) {
                    // Back is not turned into navigation directly; it goes to the feature as a
                    // wish, and the close comes back through the BackClicked news mapped in init.
                    EditLeagueOfLegendsCareerView.UiEvent.BackClicked -> EditLeagueOfLegendsCareerFeature.Wish.NavigateBack
                    is EditLeagueOfLegendsCareerView.UiEvent.NicknameChanged -> EditLeagueOfLegendsCareerFeature.Wish.ChangeNickname(
                        uiEvent.nickname
                    )
                    is EditLeagueOfLegendsCareerView.UiEvent.TeamRoleChanged -> EditLeagueOfLegendsCareerFeature.Wish.ChangeTeamRole(
                        uiEvent.teamRole
                    )
                    is EditLeagueOfLegendsCareerView.UiEvent.TournamentExperienceChanged -> EditLeagueOfLegendsCareerFeature.Wish.ChangeTournamentExperience(
                        uiEvent.tournamentExperience
                    )
                    is EditLeagueOfLegendsCareerView.UiEvent.AchievementChanged -> EditLeagueOfLegendsCareerFeature.Wish.ChangeAchievement(
                        uiEvent.achievement
                    )
                    is EditLeagueOfLegendsCareerView.UiEvent.AwayTournamentExperienceChanged -> EditLeagueOfLegendsCareerFeature.Wish.ChangeAwayTournamentExperience(
                        uiEvent.awayTournamentExperience
                    )
                    is EditLeagueOfLegendsCareerView.UiEvent.CaptainExperienceChanged -> EditLeagueOfLegendsCareerFeature.Wish.ChangeCaptainExperience(
                        uiEvent.captainExperience
                    )
                    is EditLeagueOfLegendsCareerView.UiEvent.CoachExperienceChanged -> EditLeagueOfLegendsCareerFeature.Wish.ChangeCoachExperience(
                        uiEvent.coachExperience
                    )
                    is EditLeagueOfLegendsCareerView.UiEvent.BootcampExperienceChanged -> EditLeagueOfLegendsCareerFeature.Wish.ChangeBootcampExperience(
                        uiEvent.bootcampExperience
                    )
                    is EditLeagueOfLegendsCareerView.UiEvent.AwayTournamentsChanged -> EditLeagueOfLegendsCareerFeature.Wish.ChangeAwayTournaments(
                        uiEvent.awayTournaments
                    )
                    is EditLeagueOfLegendsCareerView.UiEvent.TrainingInBootcampChanged -> EditLeagueOfLegendsCareerFeature.Wish.ChangeTrainingInBootcamp(
                        uiEvent.trainingInBootcamp
                    )
                    is EditLeagueOfLegendsCareerView.UiEvent.RelocationChanged -> EditLeagueOfLegendsCareerFeature.Wish.ChangeRelocation(
                        uiEvent.relocation
                    )
                    // Clicked/Hidden pairs turn into show/hide wishes, so the visibility of each
                    // explanation is held in feature state and drawn from the *Visible flags in
                    // the ViewModel.
                    EditLeagueOfLegendsCareerView.UiEvent.HaveYouExplanationClicked ->  EditLeagueOfLegendsCareerFeature.Wish.ShowHaveYouExplanation
                    EditLeagueOfLegendsCareerView.UiEvent.HaveYouExplanationHidden ->  EditLeagueOfLegendsCareerFeature.Wish.HideHaveYouExplanation
                    EditLeagueOfLegendsCareerView.UiEvent.ReadyToExplanationClicked -> EditLeagueOfLegendsCareerFeature.Wish.ShowReadyToExplanation
                    EditLeagueOfLegendsCareerView.UiEvent.ReadyToExplanationHidden -> EditLeagueOfLegendsCareerFeature.Wish.HideReadyToExplanation
                    // League and rank clicks only send a wish; opening the picker depends on the
                    // feature emitting the matching news, which init maps to navigation.
                    EditLeagueOfLegendsCareerView.UiEvent.LeaguesClicked -> EditLeagueOfLegendsCareerFeature.Wish.ChooseLeague
                    EditLeagueOfLegendsCareerView.UiEvent.RankClicked -> EditLeagueOfLegendsCareerFeature.Wish.ChooseRank
                    // The team role, tournament experience and achievement selectors follow the
                    // same Choose/Hide pattern, and their visibility comes back through state.
                    EditLeagueOfLegendsCareerView.UiEvent.TeamRoleClicked -> EditLeagueOfLegendsCareerFeature.Wish.ChooseTeamRole
                    EditLeagueOfLegendsCareerView.UiEvent.TeamRolesHidden -> EditLeagueOfLegendsCareerFeature.Wish.HideTeamRoles
                    EditLeagueOfLegendsCareerView.UiEvent.TournamentExperienceClicked ->  EditLeagueOfLegendsCareerFeature.Wish.ChooseTournamentExperience
                    EditLeagueOfLegendsCareerView.UiEvent.TournamentExperiencesHidden ->  EditLeagueOfLegendsCareerFeature.Wish.HideTournamentExperiences
                    EditLeagueOfLegendsCareerView.UiEvent.AchievementClicked -> EditLeagueOfLegendsCareerFeature.Wish.ChooseAchievement
                    EditLeagueOfLegendsCareerView.UiEvent.AchievementsHidden -> EditLeagueOfLegendsCareerFeature.Wish.HideAchievement
                    // Canceling job status or career start selection hides the selector through
                    // the feature, leaving the current value as it is.
                    EditLeagueOfLegendsCareerView.UiEvent.JobStatusClicked -> EditLeagueOfLegendsCareerFeature.Wish.ChooseJobStatus
                    EditLeagueOfLegendsCareerView.UiEvent.JobStatusCanceled -> EditLeagueOfLegendsCareerFeature.Wish.CancelJobStatusChoosing
                    is EditLeagueOfLegendsCareerView.UiEvent.CareerStartedAtChanged -> EditLeagueOfLegendsCareerFeature.Wish.ChangeCareerStartedAt(uiEvent.careerStartedAt)
                    EditLeagueOfLegendsCareerView.UiEvent.CareerStartedAtClicked -> EditLeagueOfLegendsCareerFeature.Wish.ChooseCareerStartedAt
                    EditLeagueOfLegendsCareerView.UiEvent.CareerStartedAtCanceled -> EditLeagueOfLegendsCareerFeature.Wish.HideCareerStartedAt
                    is EditLeagueOfLegendsCareerView.UiEvent.JobStatusChanged -> EditLeagueOfLegendsCareerFeature.Wish.ChangeJobStatus(uiEvent.jobStatus)
                    is EditLeagueOfLegendsCareerView.UiEvent.WageFromChanged -> EditLeagueOfLegendsCareerFeature.Wish.ChangeWageFrom(uiEvent.wageFrom)
                }
            }
        )
        // Turns nullable state into the non-null values the view needs: careerStartedAt and
        // nickname become "", jobStatus becomes JobStatus.Free, experience becomes
        // Experience.Amateur, and rank and league show their name or "". For wageFrom, null
        // becomes "0" and 1500 becomes "1500". Several validation errors share one flag:
        // isNicknameError is set by MissingNickname or NicknameTooShort, and isWageError by
        // InvalidWage or MissingWageFrom. showInternetConnectionLoss is the negation of
        // isConnectToInternet.
        binder.bind(
            feature to view using { state: EditLeagueOfLegendsCareerFeature.State ->
                EditLeagueOfLegendsCareerView.ViewModel(
                    careerStartedAt = state.careerStartedAt ?: "",
                    jobStatus = state.jobStatus ?: JobStatus.Free,
                    wageFrom = (state.wageFrom ?: 0).toString(),
                    experience = state.experience ?: Experience.Amateur,
                    isCareerCreated = state.isCareerCreated,
                    nickname = state.nickname ?: "",
                    teamRole = state.teamRole,
                    highestRank = state.highestRank?.name ?: "",
                    league = state.league?.name ?: "",
                    tournamentExperience = state.tournamentExperience,
                    awayTournaments = state.awayTournaments,
                    achievement = state.achievement,
                    awayTournamentExperience = state.awayTournamentExperience,
                    captainExperience = state.captainExperience,
                    coachExperience = state.coachExperience,
                    bootcampExperience = state.bootcampExperience,
                    trainingInBootcamp = state.trainingInBootcamp,
                    relocation = state.relocation,
                    teamRolesVisible = state.teamRolesVisible,
                    achievementsVisible = state.achievementsVisible,
                    tournamentExperienceVisible = state.tournamentExperienceVisible,
                    haveYouExplanationVisible = state.haveYouExplanationVisible,
                    readyToExplanationVisible = state.readyToExplanationVisible,
                    careerStartedAtSelectionVisible = state.careerStartedAtSelectionVisible,
                    jobStatusSelectionVisible = state.jobStatusSelectionVisible,
                    isNicknameError = state.errors.contains(EditLeagueOfLegendsCareerFeature.ValidationError.MissingNickname) ||
                            state.errors.contains(EditLeagueOfLegendsCareerFeature.ValidationError.NicknameTooShort),
                    isMissingTeamRole = state.errors.contains(EditLeagueOfLegendsCareerFeature.ValidationError.MissingTeamRole),
                    isMissingRank = state.errors.contains(EditLeagueOfLegendsCareerFeature.ValidationError.MissingRank),
                    isCareerStartedAtError = state.errors.contains(EditLeagueOfLegendsCareerFeature.ValidationError.MissingCareerStartedAt),
                    isJobStatusError = state.errors.contains(EditLeagueOfLegendsCareerFeature.ValidationError.MissingJobStatus),
                    isWageError = state.errors.contains(EditLeagueOfLegendsCareerFeature.ValidationError.InvalidWage) ||
                        state.errors.contains(EditLeagueOfLegendsCareerFeature.ValidationError.MissingWageFrom),
                    error = state.error,
                    showInternetConnectionLoss = !state.isConnectToInternet
                )
            }
        )
    }
}
