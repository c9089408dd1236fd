/*
 * Connects the CS:GO career edit feature to its view, the navigation coordinator and the shared
 * event bus, for as long as the given lifecycle owner lives. The bindings made at construction
 * don't depend on a view. League and rank events arriving under inEventId become wishes. Feature
 * news becomes navigation events and, when leaving with changes, a career update posted under
 * outEventId. setup(view) then routes UI events to wishes and renders each state as a flat
 * ViewModel. The same inEventId is passed to the ChooseLeague and ChooseRank navigation events and
 * to the listener, so one id ties those requests to the incoming events.
 */
package ooo.just.features.csgocarreredit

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
import ooo.just.features.csgocareeredit.EditCsgoCareerFeature
import ooo.just.features.csgocareeredit.EditCsgoCareerView

/**
 * Only feature is kept as a property, because setup needs it later; the other constructor
 * arguments are used only inside init.
 */
class EditCsgoCareerBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: EditCsgoCareerFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    outEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<EditCsgoCareerView, EditCsgoCareerFeature>(
    lifecycleOwner,
    feature
) {

    init {
        // The listener is registered against lifecycleOwner and keyed by inEventId, so only events
        // posted under that id reach it; the first lambda argument is ignored.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            val wish = when (event) {
                is LeaguesSharedEvent -> EditCsgoCareerFeature.Wish.ChangeLeague(event.league)
                is RanksShareEvent -> EditCsgoCareerFeature.Wish.ChangeRank(event.rank)
                else -> null
            }

            // Event types other than leagues and ranks map to null and are dropped here, because
            // accept takes a non-null wish.
            if (wish != null) {
                feature.accept(wish)
            }
        }


        // The when is used as an expression with no else branch, so every News subtype must be
        // covered; adding a News type means adding its navigation event here. Back always closes
        // the career screen, whether or not data changed.
        binder.bind(
            feature.news to coordinator using { news: EditCsgoCareerFeature.News ->
                when (news) {
                    is EditCsgoCareerFeature.News.ChooseLeaguesClicked -> EditCsgoCareerNavigationEvent.ChooseLeague(
                        inEventId
                    )
                    EditCsgoCareerFeature.News.ChooseRankClicked -> EditCsgoCareerNavigationEvent.ChooseRank(
                        inEventId
                    )
                    is EditCsgoCareerFeature.News.BackClicked -> EditCsgoCareerNavigationEvent.CloseCareer
                }
            }
        )


        // The same news stream is bound a second time, so each News value goes through both
        // mappings. A null from this mapper sends nothing to the shared feature.
        binder.bind(
            feature.news to sharedFeature using { news: EditCsgoCareerFeature.News ->
                if (news is EditCsgoCareerFeature.News.BackClicked && news.isNeedToUpdateData) {
                    // Only BackClicked with isNeedToUpdateData set produces an update. For
                    // example, leaving without edits closes the screen through the binding above,
                    // but posts no CareerUpdateSharedEvent.
                    CareerUpdateSharedEvent(outEventId)
                } else {
                    null
                }
            }
        )

    }

    /**
     * These bindings need the view instance, so they are made here rather than in init. The binder
     * that the init bindings use also owns them.
     */
    override fun setup(view: EditCsgoCareerView) {
        binder.bind(
            view to feature using { uiEvent: EditCsgoCareerView.UiEvent ->
                when (uiEvent) {
                    // This when is also exhaustive over UiEvent, so a new UI event fails to
                    // compile until it is mapped to a wish. Value events carry their payload into
                    // the matching Change wish unchanged.
                    EditCsgoCareerView.UiEvent.BackClicked -> EditCsgoCareerFeature.Wish.NavigateBack
                    is EditCsgoCareerView.UiEvent.NicknameChanged -> EditCsgoCareerFeature.Wish.ChangeNickname(
                        uiEvent.nickname
                    )
                    is EditCsgoCareerView.UiEvent.TeamRoleChanged -> EditCsgoCareerFeature.Wish.ChangeTeamRole(
                        uiEvent.teamRole
                    )
                    is EditCsgoCareerView.UiEvent.TournamentExperienceChanged -> EditCsgoCareerFeature.Wish.ChangeTournamentExperience(
                        uiEvent.tournamentExperience
                    )
                    is EditCsgoCareerView.UiEvent.AchievementChanged -> EditCsgoCareerFeature.Wish.ChangeAchievement(
                        uiEvent.achievement
                    )
                    is EditCsgoCareerView.UiEvent.AwayTournamentsChanged -> EditCsgoCareerFeature.Wish.ChangeAwayTournaments(
                        uiEvent.awayTournaments
                    )
                    is EditCsgoCareerView.UiEvent.AwayTournamentExperienceChanged -> EditCsgoCareerFeature.Wish.ChangeAwayTournamentExperience(
                        uiEvent.awayTournamentExperience
                    )
                    is EditCsgoCareerView.UiEvent.CaptainExperienceChanged -> EditCsgoCareerFeature.Wish.ChangeCaptainExperience(
                        uiEvent.captainExperience
                    )
                    is EditCsgoCareerView.UiEvent.CoachExperienceChanged -> EditCsgoCareerFeature.Wish.ChangeCoachExperience(
                        uiEvent.coachExperience
                    )
                    is EditCsgoCareerView.UiEvent.BootcampExperienceChanged -> EditCsgoCareerFeature.Wish.ChangeBootcampExperience(
                        uiEvent.bootcampExperience
                    )
                    is EditCsgoCareerView.UiEvent.TrainingInBootcampChanged -> EditCsgoCareerFeature.Wish.ChangeTrainingInBootcamp(
                        uiEvent.trainingInBootcamp
                    )
                    is EditCsgoCareerView.UiEvent.RelocationChanged -> EditCsgoCareerFeature.Wish.ChangeRelocation(
                        uiEvent.relocation
                    )
                    // Leagues and rank clicks only send a Choose wish to the feature. The
                    // navigation to a picker comes back as News, which the init binding maps using
                    // inEventId.
                    EditCsgoCareerView.UiEvent.LeaguesClicked -> EditCsgoCareerFeature.Wish.ChooseLeague
                    EditCsgoCareerView.UiEvent.RankClicked -> EditCsgoCareerFeature.Wish.ChooseRank
                    // Clicked and Hidden events come in pairs: Choose or Show opens a selection or
                    // explanation, and the matching Hide closes it. The visibility itself lives in
                    // state, for example teamRolesVisible.
                    EditCsgoCareerView.UiEvent.TeamRoleClicked -> EditCsgoCareerFeature.Wish.ChooseTeamRole
                    EditCsgoCareerView.UiEvent.TeamRolesHidden -> EditCsgoCareerFeature.Wish.HideTeamRoles
                    EditCsgoCareerView.UiEvent.TournamentExperienceClicked -> EditCsgoCareerFeature.Wish.ChooseTournamentExperience
                    EditCsgoCareerView.UiEvent.TournamentExperiencesHidden -> EditCsgoCareerFeature.Wish.HideTournamentExperiences
                    EditCsgoCareerView.UiEvent.AchievementClicked -> EditCsgoCareerFeature.Wish.ChooseAchievement
                    EditCsgoCareerView.UiEvent.AchievementsHidden -> EditCsgoCareerFeature.Wish.HideAchievement
                    EditCsgoCareerView.UiEvent.HaveYouExplanationClicked -> EditCsgoCareerFeature.Wish.ShowHaveYouExplanation
                    EditCsgoCareerView.UiEvent.HaveYouExplanationHidden -> EditCsgoCareerFeature.Wish.HideHaveYouExplanation
                    EditCsgoCareerView.UiEvent.ReadyToExplanationClicked -> EditCsgoCareerFeature.Wish.ShowReadyToExplanation
                    EditCsgoCareerView.UiEvent.ReadyToExplanationHidden -> EditCsgoCareerFeature.Wish.HideReadyToExplanation
                    EditCsgoCareerView.UiEvent.JobStatusClicked -> EditCsgoCareerFeature.Wish.ChooseJobStatus
                    // Cancelling the job status picker has its own wish instead of a Hide wish,
                    // unlike the other pickers.
                    EditCsgoCareerView.UiEvent.JobStatusCanceled -> EditCsgoCareerFeature.Wish.CancelJobStatusChoosing
                    is EditCsgoCareerView.UiEvent.CareerStartedAtChanged -> EditCsgoCareerFeature.Wish.ChangeCareerStartedAt(
                        uiEvent.careerStartedAt
                    )
                    is EditCsgoCareerView.UiEvent.JobStatusChanged -> EditCsgoCareerFeature.Wish.ChangeJobStatus(
                        uiEvent.jobStatus
                    )
                    is EditCsgoCareerView.UiEvent.WageFromChanged -> EditCsgoCareerFeature.Wish.ChangeWageFrom(
                        uiEvent.wageFrom
                    )
                    // Career start date selection follows the same open and close pairing, with
                    // CareerStartedAtChanged above carrying the chosen value.
                    EditCsgoCareerView.UiEvent.CareerStartedAtClicked -> EditCsgoCareerFeature.Wish.ChooseCareerStartedAt
                    EditCsgoCareerView.UiEvent.CareerStartedAtCanceled -> EditCsgoCareerFeature.Wish.HideCareerStartedAt
                }
            }
        )


        // Each state is flattened into non-null view values. A null careerStartedAt or nickname
        // becomes an empty string. A null jobStatus becomes Free and a null experience becomes
        // Amateur. wageFrom is rendered as text, so null shows "0" and 1500 shows "1500". Rank and
        // league are shown by name, or empty when unset, and isMmo is false when there is no
        // discipline. Several validation errors collapse into one flag: for example, either
        // MissingNickname or NicknameTooShort sets isNicknameError, and either InvalidWage or
        // MissingWageFrom sets isWageError. showInternetConnectionLoss is the negation of
        // isConnectToInternet.
        binder.bind(
            feature to view using { state: EditCsgoCareerFeature.State ->
                EditCsgoCareerView.ViewModel(
                    careerStartedAt = state.careerStartedAt ?: "",
                    jobStatus = state.jobStatus ?: JobStatus.Free,
                    wageFrom = "${state.wageFrom ?: 0}",
                    experience = state.experience ?: Experience.Amateur,
                    isMmo = state.discipline?.isMmo ?: false,
                    nickname = state.nickname ?: "",
                    teamRole = state.teamRole,
                    highestRank = state.highestRank?.name ?: "",
                    league = state.league?.name ?: "",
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
                    achievementsVisible = state.achievementsVisible,
                    tournamentExperienceVisible = state.tournamentExperienceVisible,
                    haveYouExplanationVisible = state.haveYouExplanationVisible,
                    readyToExplanationVisible = state.readyToExplanationVisible,
                    careerStartedAtSelectionVisible = state.careerStartedAtSelectionVisible,
                    jobStatusSelectionVisible = state.jobStatusSelectionVisible,
                    isCareerCreated = state.isCareerCreated,
                    isNicknameError = state.errors.contains(EditCsgoCareerFeature.ValidationError.MissingNickname) || state.errors.contains(
                        EditCsgoCareerFeature.ValidationError.NicknameTooShort
                    ),
                    isMissingTeamRole = state.errors.contains(EditCsgoCareerFeature.ValidationError.MissingTeamRole),
                    isMissingRank = state.errors.contains(EditCsgoCareerFeature.ValidationError.MissingRank),
                    isJobStatusError = state.errors.contains(EditCsgoCareerFeature.ValidationError.MissingJobStatus),
                    isWageError = state.errors.contains(EditCsgoCareerFeature.ValidationError.InvalidWage) || state.errors.contains(
                        EditCsgoCareerFeature.ValidationError.MissingWageFrom
                    ),
                    isCareerStartedAtError = state.errors.contains(EditCsgoCareerFeature.ValidationError.MissingCareerStartedAt),
                    error = state.error,
                    showInternetConnectionLoss = !state.isConnectToInternet
                )
            }
        )
    }
}
