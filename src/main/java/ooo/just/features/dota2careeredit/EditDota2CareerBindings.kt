/*
 * Connects EditDota2CareerFeature to its Android screen, the app's navigation and the shared event
 * bus. League and rank events arriving on inEventId become feature wishes, while each piece of
 * feature news is sent to two places: the coordinator, to navigate, and the shared feature, to
 * broadcast a career update on outEventId. The init bindings are created with the object and do
 * not need a view. setup then links view events to wishes and maps feature state to the ViewModel.
 */
package ooo.just.features.dota2careeredit

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.events.RanksShareEvent
import ooo.just.common.sharedfeature.events.profile.CareerUpdateSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.features.dota2careeredit.EditDota2CareerFeature.News
import ooo.just.features.dota2careeredit.EditDota2CareerFeature.ValidationError.*
import ooo.just.features.dota2careeredit.EditDota2CareerFeature.Wish
import ooo.just.features.dota2careeredit.EditDota2CareerView.UiEvent.*
import ooo.just.features.dota2careeredit.EditDota2CareerView.ViewModel

/**
 * inEventId has two roles. It is the channel this class listens on, and it is also the id sent
 * with the ChooseLeague and ChooseRank navigation events. The picker request and the channel where
 * LeaguesSharedEvent and RanksShareEvent are accepted therefore share one id.
 */
class EditDota2CareerBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: EditDota2CareerFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    outEventId: String,
    coordinator: Coordinator
) : AndroidBindings<EditDota2CareerView>(lifecycleOwner) {

    /**
     * These bindings use only the feature, the shared feature and the coordinator, so they are
     * made at construction instead of waiting for setup to supply a view.
     */
    init {
        // Events of any other type map to null, and ?.let then skips them, so the feature only
        // gets league and rank changes. For example, a RanksShareEvent carrying a rank becomes
        // Wish.ChangeRank with that rank and is passed to feature.accept.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is LeaguesSharedEvent -> Wish.ChangeLeague(event.league)
                is RanksShareEvent -> Wish.ChangeRank(event.rank)
                else -> null
            }?.let { wish -> feature.accept(wish) }
        }

        // The when has no else branch, so it must cover every News case. Each piece of news
        // produces exactly one navigation event, and a new News type will not compile until it is
        // handled here.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                is News.ChooseLeaguesClicked ->
                    EditDota2CareerNavigationEvent.ChooseLeague(inEventId)
                // ChooseRankClicked is matched by equality rather than with is, so here it is a
                // single object, not a class with data.
                News.ChooseRankClicked ->
                    EditDota2CareerNavigationEvent.ChooseRank(inEventId)
                is News.BackClicked ->
                    EditDota2CareerNavigationEvent.CloseCareer
            }
        })

        // This is a second subscriber to the same news stream, so each piece of news reaches both
        // the coordinator and this mapping.
        binder.bind(feature.news to sharedFeature using { news ->
            when {
                // Only a back press that needs a data update is broadcast; every other piece of
                // news maps to null here. For example, BackClicked with isNeedToUpdateData false
                // still closes the career screen through the coordinator, but sends no
                // CareerUpdateSharedEvent on outEventId.
                news is News.BackClicked && news.isNeedToUpdateData -> CareerUpdateSharedEvent(outEventId)
                else -> null
            }
        })
    }

    /**
     * Binds in both directions for the given view: user events flow to the feature, and feature
     * state flows back as a ViewModel.
     */
    override fun setup(view: EditDota2CareerView) {
        // The mapping is one-to-one and needs every UiEvent case, because there is no else. Names
        // do not always match: LeaguesClicked becomes Wish.ChooseLeague, and JobStatusCanceled
        // becomes CancelJobStatusChoosing, while CareerStartedAtCanceled becomes
        // HideCareerStartedAt.
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                BackClicked ->
                    Wish.NavigateBack
                is CareerStartedAtChanged ->
                    Wish.ChangeCareerStartedAt(uiEvent.careerStartedAt)
                // Clicking and canceling map to separate wishes, so the feature can track whether
                // the date selection is open through careerStartedAtSelectionVisible.
                CareerStartedAtClicked ->
                    Wish.ChooseCareerStartedAt
                CareerStartedAtCanceled ->
                    Wish.HideCareerStartedAt
                JobStatusClicked ->
                    Wish.ChooseJobStatus
                JobStatusCanceled ->
                    Wish.CancelJobStatusChoosing
                is JobStatusChanged ->
                    Wish.ChangeJobStatus(uiEvent.jobStatus)
                is WageFromChanged ->
                    Wish.ChangeWageFrom(uiEvent.wageFrom)
                is NicknameChanged ->
                    Wish.ChangeNickname(uiEvent.nickname)
                is TeamRoleChanged ->
                    Wish.ChangeTeamRole(uiEvent.teamRole)
                is TournamentExperienceChanged ->
                    Wish.ChangeTournamentExperience(uiEvent.tournamentExperience)
                is AchievementChanged ->
                    Wish.ChangeAchievement(uiEvent.achievement)
                is AwayTournamentsChanged ->
                    Wish.ChangeAwayTournaments(uiEvent.awayTournaments)
                is AwayTournamentExperienceChanged ->
                    Wish.ChangeAwayTournamentExperience(uiEvent.awayTournamentExperience)
                is CaptainExperienceChanged ->
                    Wish.ChangeCaptainExperience(uiEvent.captainExperience)
                is CoachExperienceChanged ->
                    Wish.ChangeCoachExperience(uiEvent.coachExperience)
                is BootcampExperienceChanged ->
                    Wish.ChangeBootcampExperience(uiEvent.bootcampExperience)
                is TrainingInBootcampChanged ->
                    Wish.ChangeTrainingInBootcamp(uiEvent.trainingInBootcamp)
                is RelocationChanged ->
                    Wish.ChangeRelocation(uiEvent.relocation)
                // The explanation panels come in show and hide pairs. These wishes toggle
                // haveYouExplanationVisible and readyToExplanationVisible in the state mapped
                // below.
                HaveYouExplanationClicked ->
                    Wish.ShowHaveYouExplanation
                HaveYouExplanationHidden ->
                    Wish.HideHaveYouExplanation
                ReadyToExplanationClicked ->
                    Wish.ShowReadyToExplanation
                ReadyToExplanationHidden ->
                    Wish.HideReadyToExplanation
                // These only request a picker. The feature reports them back as news, and the
                // coordinator then navigates with inEventId.
                LeaguesClicked ->
                    Wish.ChooseLeague
                RankClicked ->
                    Wish.ChooseRank
                // These selection lists are also open and hide pairs. They drive teamRolesVisible,
                // tournamentExperienceVisible and achievementsVisible in the state.
                TeamRoleClicked ->
                    Wish.ChooseTeamRole
                TeamRolesHidden ->
                    Wish.HideTeamRoles
                TournamentExperienceClicked ->
                    Wish.ChooseTournamentExperience
                TournamentExperiencesHidden ->
                    Wish.HideTournamentExperiences
                AchievementClicked ->
                    Wish.ChooseAchievement
                AchievementsHidden ->
                    Wish.HideAchievement
            }
        })

        // Fills nullable state with display defaults so the view never gets null. A missing wage
        // shows "0", a missing job status shows Free, missing experience shows Amateur, and
        // missing text, rank or league shows "". Some validation flags merge several errors. For
        // example, errors {NicknameTooShort} sets only isNicknameError, and either
        // InvalidWage or MissingWageFrom sets isWageError.
        binder.bind(feature to view using { model ->
            ViewModel(
                careerStartedAt = model.careerStartedAt ?: "",
                jobStatus = model.jobStatus ?: JobStatus.Free,
                wageFrom = model.wageFrom?.toString() ?: "0",
                experience = model.experience ?: Experience.Amateur,
                nickname = model.nickname ?: "",
                teamRole = model.teamRole,
                highestRank = model.highestRank?.name ?: "",
                league = model.league?.name ?: "",
                tournamentExperience = model.tournamentExperience,
                achievement = model.achievement,
                awayTournamentExperience = model.awayTournamentExperience,
                captainExperience = model.captainExperience,
                coachExperience = model.coachExperience,
                bootcampExperience = model.bootcampExperience,
                awayTournaments = model.awayTournaments,
                trainingInBootcamp = model.trainingInBootcamp,
                relocation = model.relocation,
                teamRolesVisible = model.teamRolesVisible,
                achievementsVisible = model.achievementsVisible,
                tournamentExperienceVisible = model.tournamentExperienceVisible,
                haveYouExplanationVisible = model.haveYouExplanationVisible,
                readyToExplanationVisible = model.readyToExplanationVisible,
                jobStatusSelectionVisible = model.jobStatusSelectionVisible,
                careerStartedAtSelectionVisible = model.careerStartedAtSelectionVisible,
                isCareerCreated = model.isCareerCreated,
                isNicknameError = model.errors.contains(MissingNickname) ||
                    model.errors.contains(NicknameTooShort),
                isMissingTeamRole = model.errors.contains(MissingTeamRole),
                isMissingRank = model.errors.contains(MissingRank),
                isCareerStartedAtError = model.errors.contains(MissingCareerStartedAt),
                isJobStatusError = model.errors.contains(MissingJobStatus),
                isWageError = model.errors.contains(InvalidWage) || model.errors.contains(MissingWageFrom),
                error = model.error,
                showInternetConnectionLoss = !model.isConnectToInternet
            )
        })
    }
}
