/*
 * Drives a form that collects an Overwatch player's career details and submits them, built on
 * MVICore's actor–reducer pattern. OverwatchCareerActor turns each Wish from the view into a
 * stream of Effects. OverwatchCareerReducer folds every Effect into an immutable State, and
 * OverwatchCareerNewsPublisher turns certain wish/effect pairs into one-off News. At start the
 * bootstrapper sends GetInternetConnectionStatus, so the state learns connectivity before any user
 * input. Submitting validates the current State, then runs profile creation, token refresh, career
 * creation and marking registration finished in that order, and any failure becomes a timed pair
 * of error effects.
 */
package ooo.just.features.overwatchcareercreate

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.UUID
import java.util.concurrent.TimeUnit
import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import ooo.just.common.registration.parseErrorToNeedCompletedRegistration
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.OverwatchTeamRole
import ooo.just.domain.common.Platform
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.usecases.CreateSportsmanProfileUseCase
import ooo.just.domain.usecases.MarkUserAsFinishedRegistrationUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.career.CreateOverwatchCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase

/**
 * Wires the actor, reducer and news publisher into one feature. The use cases are handed straight
 * to the actor, and initialState must carry the sportsmanProfile that submission sends first.
 */
class OverwatchCareerCreateFeature(
    initialState: State,
    createOverwatchCareer: CreateOverwatchCareerUseCase,
    createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
    refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
    markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<OverwatchCareerCreateFeature.Wish,
    OverwatchCareerCreateFeature.Effect,
    OverwatchCareerCreateFeature.State,
    OverwatchCareerCreateFeature.News>(
    initialState = initialState,
    bootstrapper = { Observable.just(Wish.GetInternetConnectionStatus) },
    actor = OverwatchCareerActor(
        createOverwatchCareer,
        createSportsmanProfileUseCase,
        refreshAccessTokenUseCase,
        markUserAsFinishedRegistrationUseCase,
        getInternetConnectionStatusUseCase
    ),
    newsPublisher = OverwatchCareerNewsPublisher,
    reducer = OverwatchCareerReducer
) {

    // Whole screen state; the reducer replaces it by copy on each effect. Each multi-choice field
    // defaults to one pair per enum constant, all set to false, so a selection is a flag flip
    // rather than an add or remove, and validation looks for any true flag. isConnectToInternet
    // starts true until the bootstrapped status effect arrives.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val nickname: String? = null,
        val highestMmr: Int? = null,
        val teamRole: List<Pair<OverwatchTeamRole, Boolean>> = OverwatchTeamRole.values().map { it to false },
        val highestRank: RankEntity? = null,
        val league: LeagueEntity? = null,
        val platforms: List<Pair<Platform, Boolean>> = Platform.values().map { it to false },
        val tournamentExperience: List<Pair<TournamentExperience, Boolean>> = TournamentExperience.values().map { it to false },
        val achievement: List<Pair<Achievement, Boolean>> = Achievement.values().map { it to false },
        val awayTournamentExperience: Boolean = false,
        val captainExperience: Boolean = false,
        val coachExperience: Boolean = false,
        val bootcampExperience: Boolean = false,
        val awayTournaments: Boolean = false,
        val trainingInBootcamp: Boolean = false,
        val relocation: Boolean = false,
        val isLoading: Boolean = false,
        val teamRolesVisible: Boolean = false,
        val achievementsVisible: Boolean = false,
        val tournamentExperienceVisible: Boolean = false,
        val haveYouExplanationVisible: Boolean = false,
        val readyToExplanationVisible: Boolean = false,
        val platformsVisible: Boolean = false,
        val errors: List<ValidationError> = emptyList(),
        val allFieldsRequiredVisible: Boolean = false,
        val errorCreatingCareer: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true,
    )

    // Individual form problems, and checkForm can report several at once; an empty nickname yields
    // both MissingNickname and NicknameTooShort. In this file they travel inside a FormError list.
    sealed class ValidationError : Exception() {
        object MissingNickname : ValidationError()
        object NicknameTooShort : ValidationError()
        object MissingHighestMmr : ValidationError()
        // Raised while typing, when the highest MMR text is neither empty nor a valid Int, rather
        // than by checkForm.
        object InvalidHighestMmr : ValidationError()
        object MissingTeamRole : ValidationError()
        object MissingPlatform : ValidationError()
        object MissingRank : ValidationError()
    }

    // Inputs from the view. Choose/Show and Hide objects toggle pickers or explanations, and
    // Change classes carry the new value.
    sealed class Wish {
        class ChangeNickname(val nickname: String) : Wish()
        /**
         * Carries the raw text; the actor parses it, so non-numeric input becomes a validation
         * error instead of a state change.
         */
        class ChangeHighestMmr(val highestMmr: String) : Wish()
        object ChooseLeague : Wish()
        object CloseLeagues : Wish()
        object ChooseTeamRole : Wish()
        object HideTeamRoles : Wish()
        object ChooseRank : Wish()
        object ChooseTournamentExperience : Wish()
        object HideTournamentExperiences : Wish()
        object ChooseAchievement : Wish()
        object HideAchievement : Wish()
        object NavigateBack : Wish()
        object CreateCareer : Wish()
        object ShowHaveYouExplanation : Wish()
        object HideHaveYouExplanation : Wish()
        object ShowReadyToExplanation : Wish()
        object HideReadyToExplanation : Wish()
        object ChoosePlatforms : Wish()
        object HidePlatforms : Wish()
        object GetInternetConnectionStatus : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()
        /**
         * Carries the whole list of role/flag pairs, which replaces the state's list as given.
         */
        class ChangeTeamRole(val teamRole: List<Pair<OverwatchTeamRole, Boolean>>) : Wish()
        class ChangeRank(val rank: RankEntity) : Wish()
        class ChangeTournamentExperience(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) :
            Wish()

        class ChangeAchievement(val achievement: List<Pair<Achievement, Boolean>>) : Wish()
        class ChangeCaptainExperience(val captainExperience: Boolean) : Wish()
        class ChangeCoachExperience(val coachExperience: Boolean) : Wish()
        class ChangeBootcampExperience(val bootcampExperience: Boolean) : Wish()
        class ChangeTrainingInBootcamp(val trainingInBootcamp: Boolean) : Wish()
        class ChangeAwayTournamentExperience(val awayTournamentExperience: Boolean) : Wish()
        class ChangeAwayTournaments(val awayTournaments: Boolean) : Wish()
        class ChangeRelocation(val relocation: Boolean) : Wish()
        class ChangePlatforms(val platforms: List<Pair<Platform, Boolean>>) : Wish()
    }

    // Results the actor emits and the reducer applies. Value effects also clear the current
    // validation errors, while visibility effects only flip their flag.
    sealed class Effect {
        class NicknameChanged(val nickname: String?) : Effect()
        class HighestMmrChanged(val highestMmr: Int?) : Effect()
        class LeagueChanged(val league: LeagueEntity) : Effect()
        class TeamRoleChanged(val teamRole: List<Pair<OverwatchTeamRole, Boolean>>) : Effect()
        class RankChanged(val rank: RankEntity) : Effect()
        class TournamentExperienceChanged(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) :
            Effect()

        class AchievementChanged(val achievement: List<Pair<Achievement, Boolean>>) : Effect()
        class CaptainExperienceChanged(val captainExperience: Boolean) : Effect()
        class CoachExperienceChanged(val coachExperience: Boolean) : Effect()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : Effect()
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : Effect()
        class AwayTournamentsChanged(val awayTournaments: Boolean) : Effect()
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : Effect()
        class RelocationChanged(val relocation: Boolean) : Effect()
        class PlatformsChanged(val platforms: List<Pair<Platform, Boolean>>) : Effect()
        class InvalidForm(val errors: List<ValidationError>) : Effect()
        /**
         * Emitted by the error handler in invoke for any FormError, showing the errors together
         * with the all-fields-required message.
         */
        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()
        /**
         * Sets error and turns isLoading off, since it ends a submission that may already have
         * started loading.
         */
        class ErrorCreatingCareer(val error: Throwable?) : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()

        object TournamentExperiencesBecameVisible : Effect()
        object TournamentExperiencesHidden : Effect()
        object AchievementsBecameVisible : Effect()
        object AchievementsHidden : Effect()
        object TeamRolesBecameVisible : Effect()
        object TeamRolesHidden : Effect()
        /**
         * Leaves state untouched; the news publisher maps it to ChooseRankClicked.
         */
        object ChooseRankOpened : Effect()
        object HaveYouExplanationShown : Effect()
        object HaveYouExplanationHidden : Effect()
        object ReadyToExplanationShown : Effect()
        object ReadyToExplanationHidden : Effect()
        object PlatformsBecameVisible : Effect()
        object PlatformsHidden : Effect()
        /**
         * LoadingStarted and LoadingStopped bracket a submission, and LoadingStopped is emitted
         * only after every submission step succeeds.
         */
        object LoadingStarted : Effect()
        object LoadingStopped : Effect()
        /**
         * Emitted TIME_TO_SHOW_ERROR seconds after ErrorCreatingCareer to null the error again.
         */
        object ClearErrorCreatingCareer : Effect()
        object NoEffect : Effect()
    }

    // One-off events for navigation, derived from wish/effect pairs rather than kept in State.
    sealed class News {
        object ChooseLeaguesClicked : News()
        object ChooseRankClicked : News()
        object SportsmanCareerCreated : News()
        object NavigatedBack : News()
    }

    // Maps each wish, with the state at that moment, to an Observable of effects. Most branches
    // emit a single effect, while createCareer and getInternetConnectionStatus run use cases.
    class OverwatchCareerActor(
        private val createOverwatchCareer: CreateOverwatchCareerUseCase,
        private val createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
        private val refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
        private val markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Function2<State, Wish, Observable<out Effect>> {

        /**
         * Generated once per actor instance, so every CreateCareer attempt from the same feature
         * sends the same key to profile creation, retries after a failure included. A new feature
         * instance gets a new key.
         */
        private val createSportsmanProfileIdempotencyKey = UUID.randomUUID().toString()
        /**
         * Same rule for career creation: one key is reused across all submissions from this actor.
         */
        private val createCareerIdempotencyKey = UUID.randomUUID().toString()

        /**
         * Every branch's stream passes through one error handler and is then delivered on the
         * Android main thread, so timer-driven effects also reach the reducer there.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            // The when is an expression, so it must be exhaustive over the sealed Wish; a new wish
            // fails to compile until a branch is added here.
            return when (wish) {
                is Wish.ChangeNickname -> changeNickname(wish.nickname)
                is Wish.ChangeHighestMmr -> changeHighestMmr(wish.highestMmr)
                // Emits NoEffect so the news publisher sees this wish and emits
                // ChooseLeaguesClicked; the league value itself comes in through ChangeLeague.
                Wish.ChooseLeague -> noEffect()
                is Wish.ChangeLeague -> changeLeague(wish.league)
                Wish.ChooseTeamRole -> makeTeamRolesVisible()
                Wish.HideTeamRoles -> hideTeamRoles()
                is Wish.ChangeTeamRole -> changeTeamRole(wish.teamRole)
                Wish.ChooseRank -> openRanks()
                is Wish.ChangeRank -> changeRank(wish.rank)
                Wish.ChooseTournamentExperience -> makeTournamentExperiencesVisible()
                Wish.HideTournamentExperiences -> hideTournamentExperiences()
                Wish.ChooseAchievement -> makeAchievementsVisible()
                Wish.HideAchievement -> hideAchievements()
                is Wish.ChangeAchievement -> changeAchievement(wish.achievement)
                is Wish.ChangeTournamentExperience -> changeTournamentExperience(wish.tournamentExperience)
                is Wish.ChangeAwayTournamentExperience -> changeAwayTournamentExperience(
                    wish.awayTournamentExperience
                )
                is Wish.ChangeCaptainExperience -> changeCaptainExperience(wish.captainExperience)
                is Wish.ChangeCoachExperience -> changeCoachExperience(wish.coachExperience)
                is Wish.ChangeBootcampExperience -> changeBootcampExperience(wish.bootcampExperience)
                is Wish.ChangeAwayTournaments -> changeAwayTournaments(wish.awayTournaments)
                is Wish.ChangeTrainingInBootcamp -> changeTrainingInBootcamp(wish.trainingInBootcamp)
                is Wish.ChangeRelocation -> changeRelocation(wish.relocation)
                Wish.ChoosePlatforms -> makePlatformsVisible()
                Wish.HidePlatforms -> hidePlatforms()
                is Wish.ChangePlatforms -> changePlatforms(wish.platforms)
                Wish.ShowHaveYouExplanation -> showHaveYouExplanation()
                Wish.HideHaveYouExplanation -> hideHaveYouExplanation()
                Wish.ShowReadyToExplanation -> showReadyToExplanation()
                Wish.HideReadyToExplanation -> hideReadyToExplanation()
                // Validates the state passed in with the wish, that is, the values as reduced
                // before this wish.
                Wish.CreateCareer -> createCareer(state)
                // CloseLeagues and NavigateBack change no state; NavigateBack relies on the news
                // publisher to emit NavigatedBack.
                Wish.CloseLeagues -> noEffect()
                Wish.NavigateBack -> noEffect()
                // Also sent once by the bootstrapper when the feature starts.
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }
                // Show the error right away, then clear it after a short delay
                .onErrorResumeNext { error: Throwable ->
                    val isFormError = error is FormError
                    // Validation failures are user errors, so only other failures, such as a
                    // failing use case during submission, are recorded to Crashlytics after
                    // passing through ErrorParser.parseError.
                    if (!isFormError) {
                        FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
                    }
                    // Observable.timer runs on RxJava's computation scheduler by default; the
                    // observeOn below brings both the immediate and the delayed effect to the main
                    // thread.
                    Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                        .map {
                            // A form error needs no delayed cleanup, so the timer emits NoEffect
                            // and the errors stay in state until a value effect clears them. Other
                            // errors get ClearErrorCreatingCareer.
                            if (error is FormError) {
                                Effect.NoEffect
                            } else {
                                Effect.ClearErrorCreatingCareer
                            }
                        }
                        .startWith(
                            if (isFormError) {
                                // Emitted at once through startWith. For example, CreateCareer
                                // with an empty form yields InvalidFormWithMessage(errors) and
                                // then NoEffect after the delay.
                                Effect.InvalidFormWithMessage(error.errors)
                            } else {
                                // Sets error and stops loading at once; the delayed
                                // ClearErrorCreatingCareer later resets error to null.
                                Effect.ErrorCreatingCareer(error)
                            }
                        )
                }
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Passes the text through unchanged; length rules are checked only at submission, so a
         * short nickname is accepted while typing.
         */
        private fun changeNickname(nickname: String): Observable<Effect> =
            Observable.just(Effect.NicknameChanged(nickname))

        /**
         * Parses the typed MMR so that state holds an Int or null. Any text that fails parsing
         * becomes FormError([InvalidHighestMmr]), which the handler in invoke turns into
         * InvalidFormWithMessage, leaving the previous highestMmr in state.
         */
        private fun changeHighestMmr(highestMmr: String): Observable<Effect> =
            when {
                // Clearing the field stores null, which checkForm then reports as
                // MissingHighestMmr.
                highestMmr.isEmpty() -> Observable.just(Effect.HighestMmrChanged(null))
                // For example "2500" stores 2500 and "-5" stores -5. Text beyond Int range, such
                // as "99999999999", gives null from toIntOrNull and falls to the error branch.
                highestMmr.toIntOrNull() != null -> Observable.just(Effect.HighestMmrChanged(highestMmr.toInt()))
                else -> Observable.error { FormError(listOf(ValidationError.InvalidHighestMmr)) }
            }

        /**
         * Visibility toggle for the team-role picker; the selection itself arrives separately
         * through ChangeTeamRole.
         */
        private fun makeTeamRolesVisible(): Observable<Effect> =
            Observable.just(Effect.TeamRolesBecameVisible)

        private fun hideTeamRoles(): Observable<Effect> =
            Observable.just(Effect.TeamRolesHidden)

        private fun changeTeamRole(teamRole: List<Pair<OverwatchTeamRole, Boolean>>): Observable<Effect> =
            Observable.just(Effect.TeamRoleChanged(teamRole))

        /**
         * Emits an effect the reducer ignores; it exists for the ChooseRankClicked news.
         */
        private fun openRanks(): Observable<Effect> =
            Observable.just(Effect.ChooseRankOpened)

        private fun changeRank(rank: RankEntity): Observable<Effect> =
            Observable.just(Effect.RankChanged(rank))

        private fun changeLeague(league: LeagueEntity): Observable<Effect> =
            Observable.just(Effect.LeagueChanged(league))

        private fun makeTournamentExperiencesVisible(): Observable<Effect> =
            Observable.just(Effect.TournamentExperiencesBecameVisible)

        private fun hideTournamentExperiences(): Observable<Effect> =
            Observable.just(Effect.TournamentExperiencesHidden)

        private fun changeTournamentExperience(tournamentExperience: List<Pair<TournamentExperience, Boolean>>): Observable<Effect> =
            Observable.just(Effect.TournamentExperienceChanged(tournamentExperience))

        private fun makeAchievementsVisible(): Observable<Effect> =
            Observable.just(Effect.AchievementsBecameVisible)

        private fun hideAchievements(): Observable<Effect> =
            Observable.just(Effect.AchievementsHidden)

        private fun changeAchievement(achievement: List<Pair<Achievement, Boolean>>): Observable<Effect> =
            Observable.just(Effect.AchievementChanged(achievement))

        /**
         * The Boolean experience and readiness flags here are forwarded as given, and checkForm
         * requires none of them.
         */
        private fun changeAwayTournaments(awayTournaments: Boolean): Observable<Effect> =
            Observable.just(Effect.AwayTournamentsChanged(awayTournaments))

        private fun changeAwayTournamentExperience(awayTournamentExperience: Boolean): Observable<Effect> =
            Observable.just(Effect.AwayTournamentExperienceChanged(awayTournamentExperience))

        private fun changeCaptainExperience(captainExperience: Boolean): Observable<Effect> =
            Observable.just(Effect.CaptainExperienceChanged(captainExperience))

        private fun changeCoachExperience(coachExperience: Boolean): Observable<Effect> =
            Observable.just(Effect.CoachExperienceChanged(coachExperience))

        private fun changeBootcampExperience(bootcampExperience: Boolean): Observable<Effect> =
            Observable.just(Effect.BootcampExperienceChanged(bootcampExperience))

        private fun changeTrainingInBootcamp(trainingInBootcamp: Boolean): Observable<Effect> =
            Observable.just(Effect.TrainingInBootcampChanged(trainingInBootcamp))

        private fun changeRelocation(relocation: Boolean): Observable<Effect> =
            Observable.just(Effect.RelocationChanged(relocation))

        private fun showHaveYouExplanation(): Observable<Effect> =
            Observable.just(Effect.HaveYouExplanationShown)

        private fun hideHaveYouExplanation(): Observable<Effect> =
            Observable.just(Effect.HaveYouExplanationHidden)

        private fun showReadyToExplanation(): Observable<Effect> =
            Observable.just(Effect.ReadyToExplanationShown)

        private fun hideReadyToExplanation(): Observable<Effect> =
            Observable.just(Effect.ReadyToExplanationHidden)

        private fun makePlatformsVisible(): Observable<Effect> =
            Observable.just(Effect.PlatformsBecameVisible)

        private fun hidePlatforms(): Observable<Effect> =
            Observable.just(Effect.PlatformsHidden)

        private fun changePlatforms(platforms: List<Pair<Platform, Boolean>>): Observable<Effect> =
            Observable.just(Effect.PlatformsChanged(platforms))

        /**
         * Shared by wishes that only trigger news or do nothing; the reducer returns state
         * unchanged for it.
         */
        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * Validates first, then runs the submission chain. If validation fails, the FormError
         * surfaces before LoadingStarted, so the form never enters loading.
         */
        private fun createCareer(state: State): Observable<Effect> {
            // The lambda destructures CheckedForm by component order, which follows its property
            // declarations. Reordering CheckedForm properties would silently swap values of the
            // same type, such as the Boolean flags. startWith places LoadingStarted ahead of the
            // chain, so it is emitted once validation passes and before profile creation begins.
            return checkForm(state)
                .flatMapObservable { (nickname,
                                         highestMmr,
                                         teamRole,
                                         highestRank,
                                         league,
                                         platforms,
                                         tournamentExperience,
                                         achievement,
                                         awayTournamentExperience,
                                         captainExperience,
                                         coachExperience,
                                         bootcampExperience,
                                         awayTournaments,
                                         trainingInBootcamp,
                                         relocation) ->
                    createSportsmanProfileUseCase(
                        state.sportsmanProfile,
                        createSportsmanProfileIdempotencyKey
                    )
                        .onErrorResumeNext { parseErrorToNeedCompletedRegistration(it) }
                        .andThen(refreshAccessTokenUseCase())
                        .flatMapCompletable {
                            // Arguments follow the use case's parameter order, which differs from
                            // CheckedForm's: platforms comes after tournamentExperience and
                            // achievement. Profile-creation errors first go through
                            // parseErrorToNeedCompletedRegistration, whose Completable replaces
                            // the failed one. Career creation runs only after a token refresh
                            // emits. A failure anywhere in the chain skips LoadingStopped and
                            // reaches the error handler in invoke.
                            createOverwatchCareer(
                                nickname,
                                highestMmr,
                                teamRole,
                                highestRank,
                                league,
                                tournamentExperience,
                                achievement,
                                platforms,
                                awayTournamentExperience,
                                captainExperience,
                                coachExperience,
                                bootcampExperience,
                                awayTournaments,
                                trainingInBootcamp,
                                relocation,
                                createCareerIdempotencyKey
                            )
                        }
                        .andThen(markUserAsFinishedRegistrationUseCase())
                        .andThen(Observable.just(Effect.LoadingStopped as Effect))
                        .startWith(Effect.LoadingStarted)
                }
        }

        /**
         * Wraps validation in a Single. It succeeds with a CheckedForm holding non-null required
         * values, or fails with a FormError listing every problem found.
         */
        private fun checkForm(state: State): Single<CheckedForm> {
            return Single.create<CheckedForm> {
                with(state) {
                    // Required: a nickname of at least NICKNAME_MIN_LENGTH characters, a highest
                    // MMR, at least one selected team role and platform, and a highest rank.
                    // League and all other fields are optional.
                    if (!nickname.isNullOrEmpty()
                        && (nickname.length >= NICKNAME_MIN_LENGTH)
                        && highestMmr != null
                        && teamRole.any { it.second }
                        && platforms.any { it.second }
                        && highestRank != null
                    ) {
                        // Skips emitting when the subscriber has already disposed.
                        if (!it.isDisposed) {
                            // The non-null assertions rely on the checks in the condition above.
                            it.onSuccess(
                                CheckedForm(
                                    nickname!!,
                                    highestMmr!!,
                                    teamRole,
                                    highestRank!!,
                                    league,
                                    platforms,
                                    tournamentExperience,
                                    achievement,
                                    awayTournamentExperience,
                                    captainExperience,
                                    coachExperience,
                                    bootcampExperience,
                                    awayTournaments,
                                    trainingInBootcamp,
                                    relocation
                                )
                            )
                        }
                    } else {
                        // Collects every failing rule, not just the first. For example, nickname
                        // "ab" with no MMR and no platform selected gives [NicknameTooShort,
                        // MissingHighestMmr, MissingPlatform].
                        val errors = mutableListOf<ValidationError>()
                        if (nickname.isNullOrEmpty()) {
                            errors += ValidationError.MissingNickname
                        }
                        // Null counts as length 0, so a missing or empty nickname is also reported
                        // as too short.
                        if ((nickname ?: "").length < NICKNAME_MIN_LENGTH) {
                            errors += ValidationError.NicknameTooShort
                        }
                        if (highestMmr == null) {
                            errors += ValidationError.MissingHighestMmr
                        }
                        // all with a negated flag is the opposite of the any check above, so an
                        // empty list also counts as missing.
                        if (teamRole.all { !it.second }) {
                            errors += ValidationError.MissingTeamRole
                        }
                        if (platforms.all { !it.second }) {
                            errors += ValidationError.MissingPlatform
                        }
                        if (highestRank == null) {
                            errors += ValidationError.MissingRank
                        }
                        if (!it.isDisposed) {
                            it.onError(FormError(errors))
                        }
                    }
                }
            }
        }

        /**
         * Each ConnectionStatus the use case emits maps to true only for Connected; any other
         * status means offline.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
    }

    // Pure state transition per effect. Value changes reset errors, so validation errors clear as
    // soon as any field changes. allFieldsRequiredVisible changes only through the two
    // invalid-form effects.
    object OverwatchCareerReducer : Function2<State, Effect, State> {
        /**
         * Exhaustive over the sealed Effect, so a new effect needs a branch here before it
         * compiles.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.NicknameChanged -> state.copy(nickname = effect.nickname, errors = listOf())
            is Effect.HighestMmrChanged -> state.copy(
                highestMmr = effect.highestMmr,
                errors = listOf()
            )
            is Effect.LeagueChanged -> state.copy(league = effect.league, errors = listOf())
            is Effect.TeamRoleChanged -> state.copy(teamRole = effect.teamRole, errors = listOf())
            is Effect.RankChanged -> state.copy(highestRank = effect.rank, errors = listOf())
            is Effect.TournamentExperienceChanged -> state.copy(
                tournamentExperience = effect.tournamentExperience,
                errors = listOf()
            )
            is Effect.AchievementChanged -> state.copy(
                achievement = effect.achievement,
                errors = listOf()
            )
            is Effect.CaptainExperienceChanged -> state.copy(
                captainExperience = effect.captainExperience,
                errors = listOf()
            )
            is Effect.CoachExperienceChanged -> state.copy(
                coachExperience = effect.coachExperience,
                errors = listOf()
            )
            is Effect.BootcampExperienceChanged -> state.copy(
                bootcampExperience = effect.bootcampExperience,
                errors = listOf()
            )
            is Effect.AwayTournamentsChanged -> state.copy(
                awayTournaments = effect.awayTournaments,
                errors = listOf()
            )
            is Effect.TrainingInBootcampChanged -> state.copy(
                trainingInBootcamp = effect.trainingInBootcamp,
                errors = listOf()
            )
            is Effect.AwayTournamentExperienceChanged -> state.copy(
                awayTournamentExperience = effect.awayTournamentExperience,
                errors = listOf()
            )
            is Effect.RelocationChanged -> state.copy(
                relocation = effect.relocation,
                errors = listOf()
            )
            is Effect.InvalidForm -> state.copy(
                errors = effect.errors,
                allFieldsRequiredVisible = false
            )
            is Effect.InvalidFormWithMessage -> state.copy(
                errors = effect.errors,
                allFieldsRequiredVisible = true
            )
            is Effect.PlatformsChanged -> state.copy(platforms = effect.platforms, errors = listOf())
            // Visibility effects touch only their own flag and keep errors as they are.
            Effect.AchievementsBecameVisible -> state.copy(achievementsVisible = true)
            Effect.AchievementsHidden -> state.copy(achievementsVisible = false)
            Effect.PlatformsBecameVisible -> state.copy(platformsVisible = true)
            Effect.PlatformsHidden -> state.copy(platformsVisible = false)
            Effect.HaveYouExplanationShown -> state.copy(haveYouExplanationVisible = true)
            Effect.HaveYouExplanationHidden -> state.copy(haveYouExplanationVisible = false)
            Effect.ReadyToExplanationShown -> state.copy(readyToExplanationVisible = true)
            Effect.ReadyToExplanationHidden -> state.copy(readyToExplanationVisible = false)
            Effect.TournamentExperiencesBecameVisible -> state.copy(tournamentExperienceVisible = true)
            Effect.TournamentExperiencesHidden -> state.copy(tournamentExperienceVisible = false)
            Effect.TeamRolesBecameVisible -> state.copy(teamRolesVisible = true)
            Effect.TeamRolesHidden -> state.copy(teamRolesVisible = false)
            Effect.LoadingStarted -> state.copy(isLoading = true)
            // LoadingStopped follows a fully successful submission; failures stop loading through
            // ErrorCreatingCareer instead.
            Effect.LoadingStopped -> state.copy(isLoading = false)
            is Effect.ErrorCreatingCareer -> state.copy(isLoading = false, error = effect.error)
            Effect.ClearErrorCreatingCareer -> state.copy(error = null)
            is Effect.InternetConnectionStatus ->
                state.copy(isConnectToInternet = effect.isConnectToInternet)
            // NoEffect and ChooseRankOpened serve the news publisher and the delayed form-error
            // path, and they leave state as is.
            Effect.NoEffect -> state
            Effect.ChooseRankOpened -> state
        }
    }

    // Called for each effect together with the wish that produced it. The first matching branch
    // wins, so each wish yields news only on the effect checked for it.
    object OverwatchCareerNewsPublisher : Function3<Wish, Effect, State, News?> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                effect == Effect.ChooseRankOpened -> News.ChooseRankClicked
                // NavigateBack and ChooseLeague produce only NoEffect, so these branches match on
                // the wish alone.
                wish == Wish.NavigateBack -> News.NavigatedBack
                wish == Wish.ChooseLeague -> News.ChooseLeaguesClicked
                // CreateCareer emits LoadingStarted first and LoadingStopped only on full success,
                // so SportsmanCareerCreated fires once per successful submission. Its failure
                // effects never match this branch.
                wish == Wish.CreateCareer && effect == Effect.LoadingStopped -> News.SportsmanCareerCreated
                else -> null
            }
    }

    private companion object {
        /**
         * Minimum nickname length, used both in the success condition and for NicknameTooShort.
         */
        const val NICKNAME_MIN_LENGTH = 3
    }

    // Validated snapshot of State for submission, with nickname, highestMmr and highestRank made
    // non-null. Its property order is the order in which createCareer destructures it.
    data class CheckedForm(
        val nickname: String,
        val highestMmr: Int,
        val teamRole: List<Pair<OverwatchTeamRole, Boolean>>,
        val highestRank: RankEntity,
        val league: LeagueEntity? = null,
        val platforms: List<Pair<Platform, Boolean>>,
        val tournamentExperience: List<Pair<TournamentExperience, Boolean>>,
        val achievement: List<Pair<Achievement, Boolean>>,
        val awayTournamentExperience: Boolean,
        val captainExperience: Boolean,
        val coachExperience: Boolean,
        val bootcampExperience: Boolean,
        val awayTournaments: Boolean,
        val trainingInBootcamp: Boolean,
        val relocation: Boolean,
    )

    // Carries validation errors through the Rx error channel. invoke treats it as a user-facing
    // form problem and does not report it to Crashlytics.
    class FormError(val errors: List<ValidationError>) : Exception()
}
