/*
 * Connects the Valorant career-creation feature to its view, to the navigation coordinator and to
 * shared events arriving from other screens. Events flow in three directions: view UI events
 * become feature wishes, feature news becomes navigation events, and feature state becomes a flat
 * view model. League and rank choices made elsewhere come back as shared events and are fed into
 * the feature as ChangeLeague or ChangeRank wishes. The shared listener and the
 * news-to-coordinator binding are set up at construction, while the view bindings wait until setup
 * receives a view.
 */
package ooo.just.features.valorantcareercreate

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.events.RanksShareEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

/**
 * The same inEventId is used twice: as the key for the shared event listener and as the argument
 * of the ChooseLeague and ChooseRank navigation events.
 */
class ValorantCareerCreateBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: ValorantCareerCreateFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    coordinator: Coordinator,
) : FeatureDisposeAndroidBindings<ValorantCareerCreateView, ValorantCareerCreateFeature>(
    lifecycleOwner,
    feature,
) {

    init {
        // Only LeaguesSharedEvent and RanksShareEvent are acted on; any other shared event type
        // reaching this listener is dropped by the empty else branch.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, sharedEvent ->
            when (sharedEvent) {
                is LeaguesSharedEvent -> feature.accept(ValorantCareerCreateFeature.Wish.ChangeLeague(sharedEvent.league))
                is RanksShareEvent -> feature.accept(ValorantCareerCreateFeature.Wish.ChangeRank(sharedEvent.rank))
                else -> {}
            }

        }

        // This binding lives in init rather than setup, so news is routed to the coordinator as
        // soon as the bindings object exists, without waiting for a view. The when has no else
        // branch, so adding a News type means adding a mapping here.
        binder.bind(
            feature.news to coordinator using { news ->
                when (news) {
                    is ValorantCareerCreateFeature.News.ChooseLeaguesClicked ->
                        ValorantCareerCreateNavigationEvent.ChooseLeague(inEventId)
                    // ChooseLeaguesClicked is matched with is, while this and the following news
                    // values are matched by equality as single objects.
                    ValorantCareerCreateFeature.News.ChooseRankClicked ->
                        ValorantCareerCreateNavigationEvent.ChooseRank(inEventId)
                    ValorantCareerCreateFeature.News.SportsmanCareerCreated ->
                        ValorantCareerCreateNavigationEvent.CareerCreated
                    ValorantCareerCreateFeature.News.NavigatedBack ->
                        ValorantCareerCreateNavigationEvent.NavigatedBack
                }
            }
        )
    }

    /**
     * Called with the view once it exists; it adds two bindings to the same binder, one carrying
     * UI events into the feature and one rendering feature state back into the view.
     */
    override fun setup(view: ValorantCareerCreateView) {
        // Events that carry a value (nickname, team role, characters, experience flags and so on)
        // are matched with is and pass that value into the matching Change wish.
        binder.bind(
            view to feature using { uiEvent ->
                when (uiEvent) {
                    is ValorantCareerCreateView.UiEvent.NicknameChanged -> ValorantCareerCreateFeature.Wish.ChangeNickname(uiEvent.nickname)
                    is ValorantCareerCreateView.UiEvent.TeamRoleChanged -> ValorantCareerCreateFeature.Wish.ChangeTeamRole(uiEvent.teamRole)
                    is ValorantCareerCreateView.UiEvent.CharactersChanged -> ValorantCareerCreateFeature.Wish.ChangeCharacters(uiEvent.characters)
                    is ValorantCareerCreateView.UiEvent.TournamentExperienceChanged -> ValorantCareerCreateFeature.Wish.ChangeTournamentExperience(uiEvent.tournamentExperience)
                    is ValorantCareerCreateView.UiEvent.AchievementChanged -> ValorantCareerCreateFeature.Wish.ChangeAchievement(uiEvent.achievement)
                    is ValorantCareerCreateView.UiEvent.AwayTournamentExperienceChanged -> ValorantCareerCreateFeature.Wish.ChangeAwayTournamentExperience(uiEvent.awayTournamentExperience)
                    is ValorantCareerCreateView.UiEvent.CaptainExperienceChanged -> ValorantCareerCreateFeature.Wish.ChangeCaptainExperience(uiEvent.captainExperience)
                    is ValorantCareerCreateView.UiEvent.CoachExperienceChanged -> ValorantCareerCreateFeature.Wish.ChangeCoachExperience(uiEvent.coachExperience)
                    is ValorantCareerCreateView.UiEvent.BootcampExperienceChanged -> ValorantCareerCreateFeature.Wish.ChangeBootcampExperience(uiEvent.bootcampExperience)
                    is ValorantCareerCreateView.UiEvent.AwayTournamentsChanged -> ValorantCareerCreateFeature.Wish.ChangeAwayTournaments(uiEvent.awayTournaments)
                    is ValorantCareerCreateView.UiEvent.TrainingInBootcampChanged -> ValorantCareerCreateFeature.Wish.ChangeTrainingInBootcamp(uiEvent.trainingInBootcamp)
                    is ValorantCareerCreateView.UiEvent.RelocationChanged -> ValorantCareerCreateFeature.Wish.ChangeRelocation(uiEvent.relocation)
                    // From here on, events carry no data and map one to one onto object wishes.
                    // Each Clicked and Hidden pair opens or closes a picker or an explanation, and
                    // the result returns through the matching visible flag in the state.
                    ValorantCareerCreateView.UiEvent.HaveYouExplanationClicked -> ValorantCareerCreateFeature.Wish.ShowHaveYouExplanation
                    ValorantCareerCreateView.UiEvent.HaveYouExplanationHidden -> ValorantCareerCreateFeature.Wish.HideHaveYouExplanation
                    ValorantCareerCreateView.UiEvent.ReadyToExplanationClicked -> ValorantCareerCreateFeature.Wish.ShowReadyToExplanation
                    ValorantCareerCreateView.UiEvent.ReadyToExplanationHidden -> ValorantCareerCreateFeature.Wish.HideReadyToExplanation
                    ValorantCareerCreateView.UiEvent.LeaguesClicked -> ValorantCareerCreateFeature.Wish.ChooseLeague
                    ValorantCareerCreateView.UiEvent.RankClicked -> ValorantCareerCreateFeature.Wish.ChooseRank
                    ValorantCareerCreateView.UiEvent.TeamRoleClicked -> ValorantCareerCreateFeature.Wish.ChooseTeamRole
                    ValorantCareerCreateView.UiEvent.TeamRolesHidden -> ValorantCareerCreateFeature.Wish.HideTeamRoles
                    ValorantCareerCreateView.UiEvent.CharactersClicked -> ValorantCareerCreateFeature.Wish.ChooseCharacters
                    ValorantCareerCreateView.UiEvent.CharactersHidden -> ValorantCareerCreateFeature.Wish.HideCharacters
                    ValorantCareerCreateView.UiEvent.TournamentExperienceClicked -> ValorantCareerCreateFeature.Wish.ChooseTournamentExperience
                    ValorantCareerCreateView.UiEvent.TournamentExperiencesHidden -> ValorantCareerCreateFeature.Wish.HideTournamentExperiences
                    ValorantCareerCreateView.UiEvent.AchievementClicked -> ValorantCareerCreateFeature.Wish.ChooseAchievement
                    ValorantCareerCreateView.UiEvent.AchievementsHidden -> ValorantCareerCreateFeature.Wish.HideAchievement
                    // CompleteClicked starts career creation; the validation errors it may produce
                    // come back through state.errors, which the state mapping below turns into
                    // per-field flags.
                    ValorantCareerCreateView.UiEvent.CompleteClicked -> ValorantCareerCreateFeature.Wish.CreateCareer
                    ValorantCareerCreateView.UiEvent.BackClicked -> ValorantCareerCreateFeature.Wish.NavigateBack
                }
            }
        )
        // Turns every state into a view model that contains no nulls. A null nickname becomes an
        // empty string, and a null highestRank or league gives an empty name; for example,
        // highestRank = null yields highestRank = "". MissingNickname and NicknameTooShort both
        // set isNicknameError, so the view cannot tell them apart. showInternetConnectionLoss is
        // the inverse of isConnectToInternet.
        binder.bind(
            feature to view using { state ->
                ValorantCareerCreateView.ViewModel(
                    nickname = state.nickname.orEmpty(),
                    characters = state.mostPlayedCharacters,
                    teamRole = state.teamRole,
                    highestRank = state.highestRank?.name.orEmpty(),
                    league = state.league?.name.orEmpty(),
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
                    charactersVisible = state.charactersVisible,
                    teamRolesVisible = state.teamRolesVisible,
                    achievementsVisible = state.achievementsVisible,
                    tournamentExperienceVisible = state.tournamentExperienceVisible,
                    haveYouExplanationVisible = state.haveYouExplanationVisible,
                    readyToExplanationVisible = state.readyToExplanationVisible,
                    isNicknameError = state.errors.contains(ValorantCareerCreateFeature.ValidationError.MissingNickname)
                            || state.errors.contains(ValorantCareerCreateFeature.ValidationError.NicknameTooShort),
                    isMissingCharacters = state.errors.contains(ValorantCareerCreateFeature.ValidationError.MissingCharacters),
                    isMissingTeamRole = state.errors.contains(ValorantCareerCreateFeature.ValidationError.MissingTeamRole),
                    isMissingRank = state.errors.contains(ValorantCareerCreateFeature.ValidationError.MissingRank),
                    error = state.error,
                    showInternetConnectionLoss = !state.isConnectToInternet
                )
            }
        )
    }
}
