/*
 * Wires the career-creation feature to its view, to the coordinator and to shared events. During
 * construction, league and rank events arriving on inEventId become feature wishes, and feature
 * news becomes navigation events for the coordinator. Once setup receives a view, its UI events
 * are translated into wishes, and each feature state is flattened into a view model. Nullable
 * fields and the error set are reduced to strings and flags in that view model.
 */
package ooo.just.features.dota2careercreate

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.events.RanksShareEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.dota2careercreate.Dota2CareerCreateFeature.News
import ooo.just.features.dota2careercreate.Dota2CareerCreateFeature.Wish.*

class Dota2CareerCreateBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: Dota2CareerCreateFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<Dota2CareerCreateView, Dota2CareerCreateFeature>(
    lifecycleOwner,
    feature
) {

    init {
        // Only LeaguesSharedEvent and RanksShareEvent produce a wish. Any other event yields null,
        // which the safe call skips, so nothing is sent to the feature.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, it ->
            when (it) {
                is LeaguesSharedEvent -> ChangeLeague(it.league)
                is RanksShareEvent -> ChangeRank(it.rank)
                else -> null
            }?.let { wish -> feature.accept(wish) }
        }
        // This binding is made in init, before any view exists, so routing news to the coordinator
        // does not depend on setup having been called.
        binder.bind(
            feature.news to coordinator using {
                // This when is used as an expression without an else branch, so it must cover
                // every News case. Adding a News type will not compile until it is mapped here.
                when (it) {
                    // The same inEventId that the listener in init subscribes to is carried in the
                    // league and rank navigation events.
                    News.ChooseLeaguesClicked -> Dota2CareerCreateNavigationEvent.ChooseLeague(inEventId)
                    News.ChooseRankClicked -> Dota2CareerCreateNavigationEvent.ChooseRank(inEventId)
                    News.SportsmanCareerCreated -> Dota2CareerCreateNavigationEvent.CareerCreated
                    News.NavigatedBack -> Dota2CareerCreateNavigationEvent.NavigatedBack
                }
            }
        )
    }

    // Binds in both directions: UI events flow to the feature as wishes, and feature states flow
    // back to the view as view models.
    override fun setup(view: Dota2CareerCreateView) {
        binder.bind(
            view to feature using { uiEvent ->
                when (uiEvent) {
                    is Dota2CareerCreateView.UiEvent.NicknameChanged -> ChangeNickname(uiEvent.nickname)
                    is Dota2CareerCreateView.UiEvent.TeamRoleChanged -> ChangeTeamRole(uiEvent.teamRole)
                    is Dota2CareerCreateView.UiEvent.TournamentExperienceChanged ->
                        ChangeTournamentExperience(uiEvent.tournamentExperience)
                    is Dota2CareerCreateView.UiEvent.AchievementChanged -> ChangeAchievement(uiEvent.achievement)
                    is Dota2CareerCreateView.UiEvent.AwayTournamentsChanged ->
                        ChangeAwayTournaments(uiEvent.awayTournaments)
                    is Dota2CareerCreateView.UiEvent.AwayTournamentExperienceChanged ->
                        ChangeAwayTournamentExperience(uiEvent.awayTournamentExperience)
                    is Dota2CareerCreateView.UiEvent.CaptainExperienceChanged ->
                        ChangeCaptainExperience(uiEvent.captainExperience)
                    is Dota2CareerCreateView.UiEvent.CoachExperienceChanged ->
                        ChangeCoachExperience(uiEvent.coachExperience)
                    is Dota2CareerCreateView.UiEvent.BootcampExperienceChanged ->
                        ChangeBootcampExperience(uiEvent.bootcampExperience)
                    is Dota2CareerCreateView.UiEvent.TrainingInBootcampChanged ->
                        ChangeTrainingInBootcamp(uiEvent.trainingInBootcamp)
                    is Dota2CareerCreateView.UiEvent.RelocationChanged -> ChangeRelocation(uiEvent.relocation)
                    // Parameterless UI events are matched by equality rather than with is, and
                    // each maps to a wish that carries no data. Like the news mapping, this when
                    // must stay exhaustive.
                    Dota2CareerCreateView.UiEvent.HaveYouExplanationClicked -> ShowHaveYouExplanation
                    Dota2CareerCreateView.UiEvent.HaveYouExplanationHidden -> HideHaveYouExplanation
                    Dota2CareerCreateView.UiEvent.ReadyToExplanationClicked -> ShowReadyToExplanation
                    Dota2CareerCreateView.UiEvent.ReadyToExplanationHidden -> HideReadyToExplanation
                    // LeaguesClicked and RankClicked only send wishes here. Any navigation to a
                    // chooser happens through the ChooseLeaguesClicked and ChooseRankClicked news
                    // mapped in init.
                    Dota2CareerCreateView.UiEvent.LeaguesClicked -> ChooseLeague
                    Dota2CareerCreateView.UiEvent.RankClicked -> ChooseRank
                    Dota2CareerCreateView.UiEvent.TeamRoleClicked -> ChooseTeamRole
                    Dota2CareerCreateView.UiEvent.TeamRolesHidden -> HideTeamRoles
                    Dota2CareerCreateView.UiEvent.TournamentExperienceClicked -> ChooseTournamentExperience
                    Dota2CareerCreateView.UiEvent.TournamentExperiencesHidden -> HideTournamentExperiences
                    Dota2CareerCreateView.UiEvent.AchievementClicked -> ChooseAchievement
                    Dota2CareerCreateView.UiEvent.AchievementsHidden -> HideAchievement
                    Dota2CareerCreateView.UiEvent.CompleteClicked -> CreateCareer
                    Dota2CareerCreateView.UiEvent.BackClicked -> NavigateBack
                }
            }
        )
        binder.bind(
            feature to view using {
                // A null nickname, rank or league becomes an empty string, and rank and league
                // show only their name; other fields pass through unchanged. The error flags come
                // from the errors set. For example, errors = {NicknameTooShort} gives
                // isNicknameError true, because either nickname error sets it, while
                // isMissingTeamRole and isMissingRank are false. showInternetConnectionLoss is the
                // inverse of isConnectToInternet.
                Dota2CareerCreateView.ViewModel(
                    nickname = it.nickname.orEmpty(),
                    teamRole = it.teamRole,
                    highestRank = it.highestRank?.name.orEmpty(),
                    league = it.league?.name.orEmpty(),
                    tournamentExperience = it.tournamentExperience,
                    achievement = it.achievement,
                    awayTournamentExperience = it.awayTournamentExperience,
                    captainExperience = it.captainExperience,
                    coachExperience = it.coachExperience,
                    bootcampExperience = it.bootcampExperience,
                    awayTournaments = it.awayTournaments,
                    trainingInBootcamp = it.trainingInBootcamp,
                    relocation = it.relocation,
                    isLoading = it.isLoading,
                    teamRolesVisible = it.teamRolesVisible,
                    achievementsVisible = it.achievementsVisible,
                    tournamentExperienceVisible = it.tournamentExperienceVisible,
                    haveYouExplanationVisible = it.haveYouExplanationVisible,
                    readyToExplanationVisible = it.readyToExplanationVisible,
                    isNicknameError = it.errors.contains(
                        Dota2CareerCreateFeature.ValidationError.MissingNickname
                    ) || it.errors.contains(
                        Dota2CareerCreateFeature.ValidationError.NicknameTooShort
                    ),
                    isMissingTeamRole = it.errors.contains(Dota2CareerCreateFeature.ValidationError.MissingTeamRole),
                    isMissingRank = it.errors.contains(Dota2CareerCreateFeature.ValidationError.MissingRank),
                    error = it.error,
                    showInternetConnectionLoss = !it.isConnectToInternet
                )
            }
        )
    }
}
