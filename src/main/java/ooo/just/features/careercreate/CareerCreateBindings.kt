/*
 * Connects the career creation screen to its feature and to navigation through the binder. The
 * constructor binds feature news to the coordinator, turning each news item into a navigation
 * event, so that link needs no view. `setup` adds two links for a given view. One turns UI events
 * into wishes with their payload unchanged. The other flattens each feature state into a view
 * model of strings, booleans and invalid flags.
 */
package ooo.just.features.careercreate

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

/**
 * `feature` is kept as a property because `setup` uses it again, while `coordinator` is only read
 * in `init` and is not stored.
 */
class CareerCreateBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: CareerCreateFeature,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<CareerCreateView, CareerCreateFeature>(lifecycleOwner, feature) {

    init {
        // This binding is made once at construction, not in `setup`, so it does not depend on any
        // view. The `when` is the lambda's result and has no else branch, so any new News case
        // must be mapped here before the code compiles.
        binder.bind(
            feature.news to coordinator using { news: CareerCreateFeature.News ->
                when (news) {
                    is CareerCreateFeature.News.SportsmanCareerCreated -> CareerCreateNavigationEvent.CareerCreated(news.discipline)
                    // NavigatedBack is matched without `is` because it is a single object, not a
                    // class carrying data.
                    CareerCreateFeature.News.NavigatedBack -> CareerCreateNavigationEvent.NavigatedBack
                }
            }
        )
    }

    /**
     * Each call adds two more bindings to the same binder: view events to feature wishes, and
     * feature state to the view.
     */
    override fun setup(view: CareerCreateView) {
        // Events that carry a value keep the value's type as received, with no parsing or trimming
        // here. Any conversion or validation of typed text must therefore happen inside the
        // feature.
        binder.bind(
            view to feature using { uiEvent: CareerCreateView.UiEvent ->
                when (uiEvent) {
                    is CareerCreateView.UiEvent.NicknameChanged ->
                        CareerCreateFeature.Wish.ChangeNickname(uiEvent.nickname)

                    is CareerCreateView.UiEvent.ServerChanged ->
                        CareerCreateFeature.Wish.ChangeServer(uiEvent.server)

                    is CareerCreateView.UiEvent.HeightChanged ->
                        CareerCreateFeature.Wish.ChangeHeight(uiEvent.height)

                    is CareerCreateView.UiEvent.WeightChanged ->
                        CareerCreateFeature.Wish.ChangeWeight(uiEvent.weight)

                    is CareerCreateView.UiEvent.MatchesPlayedChanged ->
                        CareerCreateFeature.Wish.ChangeMatchesPlayed(uiEvent.matchesPlayed)

                    is CareerCreateView.UiEvent.MinutesOnFieldChanged ->
                        CareerCreateFeature.Wish.ChangeTimeOnField(uiEvent.minutesOnField)

                    is CareerCreateView.UiEvent.PassesChanged ->
                        CareerCreateFeature.Wish.ChangePasses(uiEvent.passes)

                    is CareerCreateView.UiEvent.GoalsChanged ->
                        CareerCreateFeature.Wish.ChangeGoals(uiEvent.goals)

                    is CareerCreateView.UiEvent.TournamentExperienceChanged ->
                        CareerCreateFeature.Wish.ChangeTournamentExperience(uiEvent.tournamentExperience)

                    is CareerCreateView.UiEvent.AchievementChanged ->
                        CareerCreateFeature.Wish.ChangeAchievement(uiEvent.achievement)

                    is CareerCreateView.UiEvent.AwayTournamentExperienceChanged ->
                        CareerCreateFeature.Wish.ChangeAwayTournamentExperience(uiEvent.awayTournamentExperience)

                    is CareerCreateView.UiEvent.CaptainExperienceChanged ->
                        CareerCreateFeature.Wish.ChangeCaptainExperience(uiEvent.captainExperience)

                    is CareerCreateView.UiEvent.CoachExperienceChanged ->
                        CareerCreateFeature.Wish.ChangeCoachExperience(uiEvent.coachExperience)

                    is CareerCreateView.UiEvent.BootcampExperienceChanged ->
                        CareerCreateFeature.Wish.ChangeBootcampExperience(uiEvent.bootcampExperience)

                    is CareerCreateView.UiEvent.AwayTournamentsChanged ->
                        CareerCreateFeature.Wish.ChangeAwayTournaments(uiEvent.awayTournaments)

                    is CareerCreateView.UiEvent.TrainingInBootcampChanged ->
                        CareerCreateFeature.Wish.ChangeTrainingInBootcamp(uiEvent.trainingInBootcamp)

                    is CareerCreateView.UiEvent.RelocationChanged ->
                        CareerCreateFeature.Wish.ChangeRelocation(uiEvent.relocation)

                    // Events without data map to wishes without data. The explanation and chooser
                    // pop-ups come in pairs, one event to show and one to hide, and each has its
                    // own wish.
                    CareerCreateView.UiEvent.HaveYouExplanationClicked ->
                        CareerCreateFeature.Wish.ShowHaveYouExplanation

                    CareerCreateView.UiEvent.HaveYouExplanationHidden ->
                        CareerCreateFeature.Wish.HideHaveYouExplanation

                    CareerCreateView.UiEvent.ReadyToExplanationClicked ->
                        CareerCreateFeature.Wish.ShowReadyToExplanation

                    CareerCreateView.UiEvent.ReadyToExplanationHidden ->
                        CareerCreateFeature.Wish.HideReadyToExplanation

                    // A click asks the feature to open the tournament experience chooser; its
                    // visibility returns through `tournamentExperienceVisible` in the state
                    // mapping below.
                    CareerCreateView.UiEvent.TournamentExperienceClicked ->
                        CareerCreateFeature.Wish.ChooseTournamentExperience

                    CareerCreateView.UiEvent.TournamentExperiencesHidden ->
                        CareerCreateFeature.Wish.HideTournamentExperiences

                    // The achievement pair works like the tournament pair above, with visibility
                    // read back from `achievementsVisible`.
                    CareerCreateView.UiEvent.AchievementClicked ->
                        CareerCreateFeature.Wish.ChooseAchievement

                    CareerCreateView.UiEvent.AchievementsHidden ->
                        CareerCreateFeature.Wish.HideAchievement

                    // Completion only sends a wish to the feature. Any navigation to the next
                    // screen comes through the news binding in `init`, not from here.
                    CareerCreateView.UiEvent.CompleteClicked ->
                        CareerCreateFeature.Wish.CreateCareer

                    // Back is sent to the feature rather than to the coordinator, because the
                    // coordinator is reached only through mapped news.
                    CareerCreateView.UiEvent.BackClicked ->
                        CareerCreateFeature.Wish.NavigateBack
                }
            }
        )

        // Nullable text and numbers become strings, so an empty field shows "". For example, a
        // null height gives "" and a height of 180 gives "180". Nullable flags use `== true`, so
        // null and false both give false. `tournamentExperience` and `achievement` are passed
        // through without defaults. Each invalid flag is true when any of its listed errors is in
        // `errors`. The nickname flag checks both missing and too short, while the server flag
        // checks only `ServerTooShort`. `noInternet` is the inverse of `isConnectToInternet`.
        binder.bind(
            feature to view using { state: CareerCreateFeature.State ->
                CareerCreateView.ViewModel(
                    nickname = state.nickname ?: "",
                    server = state.server ?: "",
                    height = state.height?.toString() ?: "",
                    weight = state.weight?.toString() ?: "",
                    matchesPlayed = state.matchesPlayed?.toString() ?: "",
                    minutesOnField = state.minutesOnField?.toString() ?: "",
                    passes = state.passes?.toString() ?: "",
                    goals = state.goals?.toString() ?: "",
                    tournamentExperience = state.tournamentExperience,
                    achievement = state.achievement,
                    awayTournamentExperience = state.awayTournamentExperience == true,
                    captainExperience = state.captainExperience == true,
                    coachExperience = state.coachExperience == true,
                    bootcampExperience = state.bootcampExperience == true,
                    awayTournaments = state.awayTournaments == true,
                    trainingInBootcamp = state.trainingInBootcamp == true,
                    relocation = state.relocation == true,
                    isLoading = state.isLoading,
                    isAchievementsVisible = state.achievementsVisible,
                    isTournamentExperienceVisible = state.tournamentExperienceVisible,
                    isHaveYouExplanationVisible = state.haveYouExplanationVisible,
                    isReadyToExplanationVisible = state.readyToExplanationVisible,
                    isNicknameInvalid = state.errors.contains(CareerCreateFeature.ValidationError.MissingNickname) ||
                            state.errors.contains(CareerCreateFeature.ValidationError.NicknameTooShort),
                    isServerInvalid = state.errors.contains(CareerCreateFeature.ValidationError.ServerTooShort),
                    isHeightInvalid = state.errors.contains(CareerCreateFeature.ValidationError.MissingHeight) ||
                            state.errors.contains(CareerCreateFeature.ValidationError.InvalidHeight),
                    isWeightInvalid = state.errors.contains(CareerCreateFeature.ValidationError.MissingWeight) ||
                            state.errors.contains(CareerCreateFeature.ValidationError.InvalidWeight),
                    isMatchesPlayedInvalid = state.errors.contains(CareerCreateFeature.ValidationError.MissingMatchesPlayed) ||
                            state.errors.contains(CareerCreateFeature.ValidationError.InvalidMatchesPlayed),
                    isMinutesOnFieldInvalid = state.errors.contains(CareerCreateFeature.ValidationError.MissingTimeOnField) ||
                            state.errors.contains(CareerCreateFeature.ValidationError.InvalidTimeOnField),
                    isPassesInvalid = state.errors.contains(CareerCreateFeature.ValidationError.MissingPasses) ||
                            state.errors.contains(CareerCreateFeature.ValidationError.InvalidPasses),
                    isGoalsInvalid = state.errors.contains(CareerCreateFeature.ValidationError.MissingGoals) ||
                            state.errors.contains(CareerCreateFeature.ValidationError.InvalidGoals),
                    error = state.error,
                    noInternet = !state.isConnectToInternet
                )
            }
        )
    }
}
