/*
 * Connects the career-creation feature to other screens, to navigation and to the view. League and
 * rank picks arrive as shared events under inEventId and become Change wishes. The feature's news
 * is turned into navigation events, and the league and rank chooser events carry that same
 * inEventId. Once setup receives a view, each UI event is mapped to a wish and every new state is
 * projected into a flat ViewModel.
 */
package ooo.just.features.overwatchcareercreate

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.events.RanksShareEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.overwatchcareercreate.OverwatchCareerCreateFeature.News
import ooo.just.features.overwatchcareercreate.OverwatchCareerCreateFeature.ValidationError
import ooo.just.features.overwatchcareercreate.OverwatchCareerCreateFeature.Wish
import ooo.just.features.overwatchcareercreate.OverwatchCareerCreateView.UiEvent
import ooo.just.features.overwatchcareercreate.OverwatchCareerCreateView.ViewModel

/**
 * Only feature is kept as a property, because setup uses it after construction. The shared
 * feature, event id and coordinator are used only in init, and lifecycleOwner is also handed to
 * the base class.
 */
class OverwatchCareerCreateBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: OverwatchCareerCreateFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    coordinator: Coordinator,
) : FeatureDisposeAndroidBindings<OverwatchCareerCreateView, OverwatchCareerCreateFeature>(
    lifecycleOwner,
    feature
) {

    init {
        // The listener is registered under inEventId and tied to lifecycleOwner, and its first
        // argument is ignored. A LeaguesSharedEvent carrying league L becomes
        // Wish.ChangeLeague(L), and a RanksShareEvent becomes a ChangeRank wish in the same way.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is LeaguesSharedEvent -> feature.accept(Wish.ChangeLeague(event.league))
                is RanksShareEvent -> feature.accept(Wish.ChangeRank(event.rank))
            }
        }

        // This binding is made in init, not in setup, so feature news reaches the coordinator
        // without depending on a view having been set up. Each news case maps to exactly one
        // navigation event.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                is News.ChooseLeaguesClicked -> OverwatchCareerCreateNavigationEvent.ChooseLeague(inEventId)
                // Both chooser events carry inEventId, the key the shared-event listener above is
                // registered under. CareerCreated and NavigatedBack carry no id.
                News.ChooseRankClicked -> OverwatchCareerCreateNavigationEvent.ChooseRank(inEventId)
                News.SportsmanCareerCreated -> OverwatchCareerCreateNavigationEvent.CareerCreated
                News.NavigatedBack -> OverwatchCareerCreateNavigationEvent.NavigatedBack
            }
        })
    }

    /**
     * Two bindings are made here: view events flow into the feature as wishes, and feature state
     * flows back out to the view as a ViewModel.
     */
    override fun setup(view: OverwatchCareerCreateView) {
        binder.bind(view to feature using { event ->
            when (event) {
                is UiEvent.NicknameChanged -> Wish.ChangeNickname(event.nickname)
                is UiEvent.HighestMmrChanged -> Wish.ChangeHighestMmr(event.highestMmr)
                is UiEvent.TeamRoleChanged -> Wish.ChangeTeamRole(event.teamRole)
                is UiEvent.PlatformsChanged -> Wish.ChangePlatforms(event.platforms)
                is UiEvent.TournamentExperienceChanged -> Wish.ChangeTournamentExperience(event.tournamentExperience)
                is UiEvent.AchievementChanged -> Wish.ChangeAchievement(event.achievement)
                is UiEvent.AwayTournamentExperienceChanged -> Wish.ChangeAwayTournamentExperience(event.awayTournamentExperience)
                is UiEvent.CaptainExperienceChanged -> Wish.ChangeCaptainExperience(event.captainExperience)
                is UiEvent.CoachExperienceChanged -> Wish.ChangeCoachExperience(event.coachExperience)
                is UiEvent.BootcampExperienceChanged -> Wish.ChangeBootcampExperience(event.bootcampExperience)
                is UiEvent.AwayTournamentsChanged -> Wish.ChangeAwayTournaments(event.awayTournaments)
                is UiEvent.TrainingInBootcampChanged -> Wish.ChangeTrainingInBootcamp(event.trainingInBootcamp)
                is UiEvent.RelocationChanged -> Wish.ChangeRelocation(event.relocation)
                // Each explanation panel has its own show and hide wish. The resulting state is
                // sent back to the view as haveYouExplanationVisible and
                // readyToExplanationVisible.
                UiEvent.HaveYouExplanationClicked -> Wish.ShowHaveYouExplanation
                UiEvent.HaveYouExplanationHidden -> Wish.HideHaveYouExplanation
                UiEvent.ReadyToExplanationClicked -> Wish.ShowReadyToExplanation
                UiEvent.ReadyToExplanationHidden -> Wish.HideReadyToExplanation
                // A league or rank click passes no value. The chosen value comes back later
                // through the shared-event listener in init as a Change wish.
                UiEvent.LeaguesClicked -> Wish.ChooseLeague
                UiEvent.RankClicked -> Wish.ChooseRank
                // Each picker has a Clicked and Hidden pair mapped to Choose and Hide wishes. The
                // visibility flags in the ViewModel below are read back from the state.
                UiEvent.TeamRoleClicked -> Wish.ChooseTeamRole
                UiEvent.TeamRolesHidden -> Wish.HideTeamRoles
                UiEvent.PlatformsClicked -> Wish.ChoosePlatforms
                UiEvent.PlatformsHidden -> Wish.HidePlatforms
                UiEvent.TournamentExperienceClicked -> Wish.ChooseTournamentExperience
                UiEvent.TournamentExperiencesHidden -> Wish.HideTournamentExperiences
                UiEvent.AchievementClicked -> Wish.ChooseAchievement
                UiEvent.AchievementsHidden -> Wish.HideAchievement
                // Completing sends a single CreateCareer wish with no form data, so the values
                // must already be in the state through the earlier Change wishes.
                UiEvent.CompleteClicked -> Wish.CreateCareer
                // Back is routed through the feature rather than straight to the coordinator. It
                // reaches navigation only if the feature publishes NavigatedBack news, which init
                // maps to the NavigatedBack event.
                UiEvent.BackClicked -> Wish.NavigateBack
            }
        })
        // Nullable state fields become empty strings, so a missing highestMmr shows "" and 2500
        // shows "2500". Several validation errors fold into one field flag: a missing or too-short
        // nickname both set nicknameError. The connectivity flag is inverted, so
        // isConnectToInternet = false shows showInternetConnectionLoss = true.
        binder.bind(feature to view using { state ->
            ViewModel(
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

                isLoading = state.isLoading,
                teamRolesVisible = state.teamRolesVisible,
                platformsVisible = state.platformsVisible,
                achievementsVisible = state.achievementsVisible,
                tournamentExperienceVisible = state.tournamentExperienceVisible,
                haveYouExplanationVisible = state.haveYouExplanationVisible,
                readyToExplanationVisible = state.readyToExplanationVisible,

                isNicknameError = ValidationError.MissingNickname in state.errors
                        || ValidationError.NicknameTooShort in state.errors,
                isMissingTeamRole = ValidationError.MissingTeamRole in state.errors,
                isMissingRank = ValidationError.MissingRank in state.errors,
                isMissingPlatform = ValidationError.MissingPlatform in state.errors,
                isHighestMmrError = ValidationError.MissingHighestMmr in state.errors
                        || ValidationError.InvalidHighestMmr in state.errors,
                error = state.error,

                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })
    }
}
