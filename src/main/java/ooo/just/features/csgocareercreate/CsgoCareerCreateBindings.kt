/*
 * Wires the CSGO career creation screen to its feature: view UI events become feature wishes,
 * feature state is rendered into a view model, and feature news becomes navigation events for the
 * coordinator. The bindings made in init, a shared-event listener and the news-to-coordinator
 * link, exist from construction, while setup adds the view-dependent links once a view is given.
 * League and rank picks arrive through the shared feature under inEventId and are fed back into
 * the feature as wishes. The same inEventId is put into the choose-league and choose-rank
 * navigation events, matching the id the listener is registered with.
 */
package ooo.just.features.csgocareercreate

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.events.RanksShareEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

/**
 * The feature is kept as a property for use in init and setup, and also handed to the base class
 * together with the lifecycle owner.
 */
class CsgoCareerCreateBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: CsgoCareerCreateFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<CsgoCareerCreateView, CsgoCareerCreateFeature>(lifecycleOwner, feature) {

    init {
        // The listener is tied to lifecycleOwner; any shared event other than a league or rank
        // event maps to null.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, sharedEvent: SharedEvent ->
            val wish: CsgoCareerCreateFeature.Wish? = when (sharedEvent) {
                is LeaguesSharedEvent -> CsgoCareerCreateFeature.Wish.ChangeLeague(sharedEvent.league)
                is RanksShareEvent -> CsgoCareerCreateFeature.Wish.ChangeRank(sharedEvent.rank)
                else -> null
            }
            // Only non-null wishes reach the feature, so unrelated shared events cause no state
            // change.
            wish?.let(feature::accept)
        }

        // Bound in init, so navigation does not depend on setup having been called with a view.
        binder.bind(
            feature.news to coordinator using { news: CsgoCareerCreateFeature.News ->
                when (news) {
                    CsgoCareerCreateFeature.News.NavigatedBack -> CsgoCareerCreateNavigationEvent.NavigatedBack
                    CsgoCareerCreateFeature.News.SportsmanCareerCreated -> CsgoCareerCreateNavigationEvent.CareerCreated
                    // Both choose events carry the same inEventId the listener above was
                    // registered with, so a league or rank picked elsewhere can come back to this
                    // feature.
                    CsgoCareerCreateFeature.News.ChooseLeagueClicked -> CsgoCareerCreateNavigationEvent.ChooseLeague(inEventId)
                    CsgoCareerCreateFeature.News.ChooseRankClicked -> CsgoCareerCreateNavigationEvent.ChooseRank(inEventId)
                }
            }
        )
    }

    /**
     * The when is used as a value and has no else branch, so it must cover every UiEvent subtype;
     * adding a UiEvent without a branch here fails to compile.
     */
    @Suppress("ComplexMethod")
    override fun setup(view: CsgoCareerCreateView) {
        binder.bind(
            view to feature using { uiEvent: CsgoCareerCreateView.UiEvent ->
                when (uiEvent) {
                    is CsgoCareerCreateView.UiEvent.NicknameChanged -> CsgoCareerCreateFeature.Wish.ChangeNickname(uiEvent.nickname)
                    // Object events are matched by equality, while events with a payload are
                    // matched by type and pass their value unchanged into the wish.
                    CsgoCareerCreateView.UiEvent.CompleteClicked -> CsgoCareerCreateFeature.Wish.CreateCareer
                    CsgoCareerCreateView.UiEvent.LeaguesClicked -> CsgoCareerCreateFeature.Wish.ChooseLeague
                    CsgoCareerCreateView.UiEvent.RankClicked -> CsgoCareerCreateFeature.Wish.ChooseRank
                    CsgoCareerCreateView.UiEvent.TeamRoleClicked -> CsgoCareerCreateFeature.Wish.ChooseTeamRole
                    // Each Clicked and Hidden pair maps to a Choose or Show wish and a Hide wish;
                    // the resulting visibility comes back to the view only through the state
                    // mapping below.
                    CsgoCareerCreateView.UiEvent.TeamRolesHidden -> CsgoCareerCreateFeature.Wish.HideTeamRoles
                    is CsgoCareerCreateView.UiEvent.TeamRoleChanged -> CsgoCareerCreateFeature.Wish.ChangeTeamRole(uiEvent.teamRole)
                    CsgoCareerCreateView.UiEvent.AchievementClicked -> CsgoCareerCreateFeature.Wish.ChooseAchievement
                    CsgoCareerCreateView.UiEvent.AchievementsHidden -> CsgoCareerCreateFeature.Wish.HideAchievement
                    is CsgoCareerCreateView.UiEvent.AchievementChanged -> CsgoCareerCreateFeature.Wish.ChangeAchievement(uiEvent.achievement)
                    CsgoCareerCreateView.UiEvent.TournamentExperienceClicked -> CsgoCareerCreateFeature.Wish.ChooseTournamentExperience
                    CsgoCareerCreateView.UiEvent.TournamentExperiencesHidden -> CsgoCareerCreateFeature.Wish.HideTournamentExperiences
                    is CsgoCareerCreateView.UiEvent.TournamentExperienceChanged -> CsgoCareerCreateFeature.Wish.ChangeTournamentExperience(uiEvent.tournamentExperience)
                    CsgoCareerCreateView.UiEvent.BackClicked -> CsgoCareerCreateFeature.Wish.NavigateBack
                    CsgoCareerCreateView.UiEvent.ReadyToExplanationClicked -> CsgoCareerCreateFeature.Wish.ShowReadyToExplanation
                    CsgoCareerCreateView.UiEvent.ReadyToExplanationHidden -> CsgoCareerCreateFeature.Wish.HideReadyToExplanation
                    CsgoCareerCreateView.UiEvent.HaveYouExplanationClicked -> CsgoCareerCreateFeature.Wish.ShowHaveYouExplanation
                    CsgoCareerCreateView.UiEvent.HaveYouExplanationHidden -> CsgoCareerCreateFeature.Wish.HideHaveYouExplanation
                    is CsgoCareerCreateView.UiEvent.AwayTournamentsChanged -> CsgoCareerCreateFeature.Wish.ChangeAwayTournaments(uiEvent.awayTournaments)
                    is CsgoCareerCreateView.UiEvent.TrainingInBootcampChanged -> CsgoCareerCreateFeature.Wish.ChangeTrainingInBootcamp(uiEvent.trainingInBootcamp)
                    is CsgoCareerCreateView.UiEvent.RelocationChanged -> CsgoCareerCreateFeature.Wish.ChangeRelocation(uiEvent.relocation)
                    is CsgoCareerCreateView.UiEvent.AwayTournamentExperienceChanged -> CsgoCareerCreateFeature.Wish.ChangeAwayTournamentExperience(uiEvent.awayTournamentExperience)
                    is CsgoCareerCreateView.UiEvent.CaptainExperienceChanged -> CsgoCareerCreateFeature.Wish.ChangeCaptainExperience(uiEvent.captainExperience)
                    is CsgoCareerCreateView.UiEvent.CoachExperienceChanged -> CsgoCareerCreateFeature.Wish.ChangeCoachExperience(uiEvent.coachExperience)
                    is CsgoCareerCreateView.UiEvent.BootcampExperienceChanged -> CsgoCareerCreateFeature.Wish.ChangeBootcampExperience(uiEvent.bootcampExperience)
                }
            }
        )

        // Every State emission rebuilds the whole view model. Nullable nickname, rank and league
        // become empty strings, so the view never gets null for them: a state with highestRank =
        // null renders highestRank as "". showInternetConnectionLoss is the inverse of
        // isConnectToInternet.
        binder.bind(
            feature to view using { news: CsgoCareerCreateFeature.State ->
                CsgoCareerCreateView.ViewModel(
                    nickname = news.nickname.orEmpty(),
                    teamRole = news.teamRole,
                    highestRank = news.highestRank?.name.orEmpty(),
                    league = news.league?.name.orEmpty(),
                    achievement = news.achievement,
                    tournamentExperience = news.tournamentExperience,
                    isLoading = news.isLoading,
                    teamRolesVisible = news.teamRolesVisible,
                    achievementsVisible = news.achievementsVisible,
                    tournamentExperienceVisible = news.tournamentExperienceVisible,
                    error = news.error,
                    showInternetConnectionLoss = news.isConnectToInternet.not(),
                    haveYouExplanationVisible = news.haveYouExplanationVisible,
                    readyToExplanationVisible = news.readyToExplanationVisible,
                    awayTournaments = news.awayTournaments,
                    trainingInBootcamp = news.trainingInBootcamp,
                    relocation = news.relocation,
                    awayTournamentExperience = news.awayTournamentExperience,
                    captainExperience = news.captainExperience,
                    coachExperience = news.coachExperience,
                    bootcampExperience = news.bootcampExperience,
                    isNicknameError = news.errors.run {
                        // Either nickname failure sets the single nickname flag: errors =
                        // {NicknameTooShort} gives isNicknameError = true, as does errors =
                        // {MissingNickname}. Team role and rank each get their own flag from one
                        // error.
                        contains(CsgoCareerCreateFeature.ValidationError.MissingNickname) ||
                            contains(CsgoCareerCreateFeature.ValidationError.NicknameTooShort)
                    },
                    isMissingTeamRole = news.errors.contains(CsgoCareerCreateFeature.ValidationError.MissingTeamRole),
                    isMissingRank = news.errors.contains(CsgoCareerCreateFeature.ValidationError.MissingRank)
                )
            }
        )

    }

}
