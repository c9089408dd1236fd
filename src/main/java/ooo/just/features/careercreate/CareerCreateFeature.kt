/*
 * Runs a career-creation form as an MVICore feature. User wishes go to the actor, which parses and
 * checks raw text input or runs the create requests, and emits effects. The reducer folds those
 * effects into an immutable State, and the news publisher reports back-navigation and a created
 * career. At start the bootstrapper sends one GetInternetConnectionStatus wish. Submitting checks
 * the form by discipline kind, then creates the profile, refreshes the token, creates the career
 * and marks registration finished, in that order, with idempotency keys fixed for the life of the
 * actor.
 */
package ooo.just.features.careercreate

import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.UUID
import java.util.concurrent.TimeUnit

import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import ooo.just.common.registration.parseErrorToNeedCompletedRegistration
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.UnsupportedDisciplineCareerEntity
import ooo.just.domain.usecases.CreateSportsmanProfileUseCase
import ooo.just.domain.usecases.MarkUserAsFinishedRegistrationUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.career.CreateUnsupportedDisciplineCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.careercreate.CareerCreateFeature.Effect
import ooo.just.features.careercreate.CareerCreateFeature.News
import ooo.just.features.careercreate.CareerCreateFeature.State
import ooo.just.features.careercreate.CareerCreateFeature.Wish

// region CareerCreateFeature
class CareerCreateFeature(
    initialState: State,
    createUnsupportedDisciplineCareerUseCase: CreateUnsupportedDisciplineCareerUseCase,
    createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
    refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
    markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState,
    { Observable.just(Wish.GetInternetConnectionStatus) },
    CreateCareerActor(
        createUnsupportedDisciplineCareerUseCase,
        createSportsmanProfileUseCase,
        refreshAccessTokenUseCase,
        markUserAsFinishedRegistrationUseCase,
        getInternetConnectionStatusUseCase
    ),
    CreateCareerReducer,
    CreateCareerNewsPublisher
) {

    // region Wish
    sealed class Wish {
        /**
         * Text-field wishes carry the string exactly as typed; the actor parses it, and bad input
         * turns into a FormError rather than a crash.
         */
        class ChangeNickname(val nickname: String) : Wish()
        class ChangeServer(val server: String) : Wish()
        class ChangeHeight(val height: String) : Wish()
        class ChangeWeight(val weight: String) : Wish()
        class ChangeMatchesPlayed(val matchesPlayed: String) : Wish()
        class ChangeTimeOnField(val timeOnField: String) : Wish()
        class ChangePasses(val passes: String) : Wish()
        class ChangeGoals(val goals: String) : Wish()
        /**
         * Only toggles whether the tournament experience picker is visible; the selection itself
         * arrives through ChangeTournamentExperience.
         */
        object ChooseTournamentExperience : Wish()
        object HideTournamentExperiences : Wish()
        /**
         * Carries the whole option list with its selected flags, and it replaces the list in state
         * in one step.
         */
        class ChangeTournamentExperience(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) :
            Wish()

        /**
         * Achievement wishes mirror the tournament experience trio: show, hide and replace the
         * whole flagged list.
         */
        object ChooseAchievement : Wish()
        object HideAchievement : Wish()
        class ChangeAchievement(val achievement: List<Pair<Achievement, Boolean>>) : Wish()
        /**
         * These boolean toggles pass straight through to a matching effect, with no checks.
         */
        class ChangeAwayTournamentExperience(val awayTournamentExperience: Boolean) : Wish()
        class ChangeCaptainExperience(val captainExperience: Boolean) : Wish()
        class ChangeCoachExperience(val coachExperience: Boolean) : Wish()
        class ChangeBootcampExperience(val bootcampExperience: Boolean) : Wish()
        class ChangeAwayTournaments(val awayTournaments: Boolean) : Wish()
        class ChangeTrainingInBootcamp(val trainingInBootcamp: Boolean) : Wish()
        class ChangeRelocation(val relocation: Boolean) : Wish()
        object ShowHaveYouExplanation : Wish()
        object HideHaveYouExplanation : Wish()
        object ShowReadyToExplanation : Wish()
        object HideReadyToExplanation : Wish()
        /**
         * The actor checks and submits the state it gets with this wish, not any later edits.
         */
        object CreateCareer : Wish()
        /**
         * The actor answers this with NoEffect; the news publisher looks at the wish itself and
         * emits NavigatedBack.
         */
        object NavigateBack : Wish()
        /**
         * The bootstrapper sends this wish once when the feature starts.
         */
        object GetInternetConnectionStatus : Wish()
    }

    // endregion

    // region Actor
    class CreateCareerActor(
        private val createUnsupportedDisciplineCareerUseCase: CreateUnsupportedDisciplineCareerUseCase,
        private val createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
        private val refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
        private val markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Function2<State, Wish, Observable<out Effect>> {

        /**
         * Both keys are made once per actor, so every CreateCareer attempt from the same actor
         * sends the same two keys; only a new actor gets new ones.
         */
        private val createSportsmanProfileIdempotencyKey = UUID.randomUUID().toString()
        private val createCareerIdempotencyKey = UUID.randomUUID().toString()

        /**
         * The when must cover every Wish subtype, so each new wish needs a branch here. The shared
         * onErrorResumeNext catches failures from every branch, both field parse errors and
         * request failures. It replaces the failed stream, so no further effects from that branch
         * arrive. The final observeOn puts every effect on the main thread, including the delayed
         * one from the error timer.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            return when (wish) {
                is Wish.ChangeNickname -> changeNickname(wish.nickname)
                is Wish.ChangeServer -> changeServer(wish.server)
                is Wish.ChangeHeight -> changeHeight(wish.height)
                is Wish.ChangeWeight -> changeWeight(wish.weight)
                is Wish.ChangeMatchesPlayed -> changeMatchesPlayed(wish.matchesPlayed)
                is Wish.ChangeTimeOnField -> changeTimeOnField(wish.timeOnField)
                is Wish.ChangePasses -> changePasses(wish.passes)
                is Wish.ChangeGoals -> changeGoals(wish.goals)
                Wish.ChooseTournamentExperience -> makeTournamentExperiencesVisible()
                Wish.HideTournamentExperiences -> hideTournamentExperiences()
                is Wish.ChangeTournamentExperience -> changeTournamentExperience(wish.tournamentExperience)
                Wish.ChooseAchievement -> makeAchievementsVisible()
                Wish.HideAchievement -> hideAchievements()
                is Wish.ChangeAchievement -> changeAchievement(wish.achievement)
                is Wish.ChangeAwayTournamentExperience -> changeAwayTournamentExperience(wish.awayTournamentExperience)
                is Wish.ChangeCaptainExperience -> changeCaptainExperience(wish.captainExperience)
                is Wish.ChangeCoachExperience -> changeCoachExperience(wish.coachExperience)
                is Wish.ChangeBootcampExperience -> changeBootcampExperience(wish.bootcampExperience)
                is Wish.ChangeAwayTournaments -> changeAwayTournaments(wish.awayTournaments)
                is Wish.ChangeTrainingInBootcamp -> changeTrainingInBootcamp(wish.trainingInBootcamp)
                is Wish.ChangeRelocation -> changeRelocation(wish.relocation)
                Wish.ShowHaveYouExplanation -> showHaveYouExplanation()
                Wish.HideHaveYouExplanation -> hideHaveYouExplanation()
                Wish.ShowReadyToExplanation -> showReadyToExplanation()
                Wish.HideReadyToExplanation -> hideReadyToExplanation()
                Wish.CreateCareer -> createCareer(state)
                Wish.NavigateBack -> noEffect()
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onErrorResumeNext { throwable: Throwable ->
                val isFormError = throwable is FormError
                // A FormError is an expected input mistake and is not sent to Crashlytics; any
                // other throwable is parsed and recorded.
                if (!isFormError) {
                    FirebaseCrashlyticsManager
                        .recordException(ErrorParser.parseError(throwable))
                }
                // A request failure emits ErrorCreatingCareer at once, which stops loading and
                // stores the error. After TIME_TO_SHOW_ERROR seconds it emits
                // ClearErrorCreatingCareer, which sets error back to null. A FormError emits
                // InvalidFormWithMessage, which sets errors and shows the all-fields message. It
                // then emits NoEffect, so those errors stay until the next field edit clears them.
                Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                    .map { if (throwable is FormError) Effect.NoEffect else Effect.ClearErrorCreatingCareer }
                    .startWith(
                        if (isFormError) Effect.InvalidFormWithMessage(throwable.errors)
                        else Effect.ErrorCreatingCareer(throwable)
                    )
            }.observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * No check here: an empty string is stored as an empty string, not as null.
         */
        private fun changeNickname(nickname: String): Observable<Effect> = Observable.just(Effect.NicknameChanged(nickname))

        private fun changeServer(server: String): Observable<Effect> = Observable.just(Effect.ServerChanged(server))

        /**
         * Empty input clears the height to null. An integer is accepted only in 1..220, and
         * anything else fails with InvalidHeight. For example, "180" stores 180, while "250" or
         * "abc" leave the stored height unchanged. A height such as 50 is stored here, but
         * submitting it still fails, because checkClassicForm wants 90..220.
         */
        private fun changeHeight(height: String): Observable<Effect> {
            return when {
                height.isEmpty() -> Observable.just(Effect.HeightChanged(null))
                // toIntOrNull accepts a sign, so "-5" parses and is then rejected by the range
                // check. Digits past the Int range return null and fall through to the error
                // branch.
                height.toIntOrNull() != null -> checkValue(
                    height.toInt(),
                    220,
                    Effect.HeightChanged(height.toInt()),
                    ValidationError.InvalidHeight
                )
                else -> Observable.error {
                    FormError(listOf(ValidationError.InvalidHeight))
                }
            }
        }

        /**
         * Same flow as height, with a cap of 200. Values from 1 to 29 are stored but fail on
         * submit, because checkClassicForm wants 30..200.
         */
        private fun changeWeight(weight: String): Observable<Effect> {
            return when {
                weight.isEmpty() -> Observable.just(Effect.WeightChanged(null))
                weight.toIntOrNull() != null -> checkValue(
                    weight.toInt(),
                    200,
                    Effect.WeightChanged(weight.toInt()),
                    ValidationError.InvalidWeight
                )
                else -> Observable.error {
                    FormError(listOf(ValidationError.InvalidWeight))
                }
            }
        }

        /**
         * The range is inclusive and starts at 1. With maxValue 220, the value 220 passes, while
         * 221, 0 and any negative fail with the given error wrapped in a FormError.
         */
        private fun checkValue(value: Int, maxValue: Int, effect: Effect, error: ValidationError): Observable<Effect> =
            if (value in 1..maxValue) Observable.just(effect)
            else Observable.error {
                FormError(listOf(error))
            }

        /**
         * Unlike height and weight, there is no range check: any Int, including negatives or zero,
         * is stored. Only text that is not a number, or that overflows Int, fails with
         * InvalidMatchesPlayed.
         */
        private fun changeMatchesPlayed(matchesPlayed: String): Observable<Effect> {
            return when {
                matchesPlayed.isEmpty() -> Observable.just(Effect.MatchesPlayedChanged(null))
                matchesPlayed.toIntOrNull() != null -> Observable.just(Effect.MatchesPlayedChanged(matchesPlayed.toInt()))
                else -> Observable.error {
                    FormError(listOf(ValidationError.InvalidMatchesPlayed))
                }
            }
        }

        /**
         * Same flow as matches played; the parsed number is stored as minutesOnField, and bad text
         * fails with InvalidTimeOnField.
         */
        private fun changeTimeOnField(timeOnField: String): Observable<Effect> {
            return when {
                timeOnField.isEmpty() -> Observable.just(Effect.MinutesOnFieldChanged(null))
                timeOnField.toIntOrNull() != null -> Observable.just(Effect.MinutesOnFieldChanged(timeOnField.toInt()))
                else -> Observable.error {
                    FormError(listOf(ValidationError.InvalidTimeOnField))
                }
            }
        }

        /**
         * Same flow as matches played; bad text fails with InvalidPasses.
         */
        private fun changePasses(passes: String): Observable<Effect> {
            return when {
                passes.isEmpty() -> Observable.just(Effect.PassesChanged(null))
                passes.toIntOrNull() != null -> Observable.just(Effect.PassesChanged(passes.toInt()))
                else -> Observable.error {
                    FormError(listOf(ValidationError.InvalidPasses))
                }
            }
        }

        /**
         * Same flow as matches played; bad text fails with InvalidGoals.
         */
        private fun changeGoals(goals: String): Observable<Effect> {
            return when {
                goals.isEmpty() -> Observable.just(Effect.GoalsChanged(null))
                goals.toIntOrNull() != null -> Observable.just(Effect.GoalsChanged(goals.toInt()))
                else -> Observable.error {
                    FormError(listOf(ValidationError.InvalidGoals))
                }
            }
        }

        /**
         * The show and hide pairs below only flip visibility flags in state; they never touch
         * errors.
         */
        private fun makeTournamentExperiencesVisible(): Observable<Effect> =
            Observable.just(Effect.TournamentExperiencesBecameVisible)

        private fun hideTournamentExperiences(): Observable<Effect> =
            Observable.just(Effect.TournamentExperiencesHidden)

        /**
         * The list is stored as given, so the caller must send every option with its flag, not
         * just the changed one.
         */
        private fun changeTournamentExperience(tournamentExperience: List<Pair<TournamentExperience, Boolean>>): Observable<Effect> =
            Observable.just(Effect.TournamentExperienceChanged(tournamentExperience))

        private fun makeAchievementsVisible(): Observable<Effect> = Observable.just(Effect.AchievementsBecameVisible)

        private fun hideAchievements(): Observable<Effect> = Observable.just(Effect.AchievementsHidden)

        private fun changeAchievement(achievement: List<Pair<Achievement, Boolean>>): Observable<Effect> =
            Observable.just(Effect.AchievementChanged(achievement))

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

        private fun showHaveYouExplanation(): Observable<Effect> = Observable.just(Effect.HaveYouExplanationShown)

        private fun hideHaveYouExplanation(): Observable<Effect> = Observable.just(Effect.HaveYouExplanationHidden)

        private fun showReadyToExplanation(): Observable<Effect> = Observable.just(Effect.ReadyToExplanationShown)

        private fun hideReadyToExplanation(): Observable<Effect> = Observable.just(Effect.ReadyToExplanationHidden)

        /**
         * Used for NavigateBack, so the wish still reaches the news publisher without changing
         * state.
         */
        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * andThen subscribes to the request chain only after checkForm completes. LoadingStarted
         * sits inside that chain, so an invalid form never shows loading. Profile creation errors
         * go through parseErrorToNeedCompletedRegistration, and the Completable it returns decides
         * whether the chain goes on. The career entity is built from the state captured when the
         * wish arrived. Any failure reaches the handler in invoke as ErrorCreatingCareer, which
         * clears isLoading. CareerCreated is emitted only after every step completes.
         */
        private fun createCareer(state: State): Observable<Effect> =
            checkForm(state)
                .andThen(
                    createSportsmanProfileUseCase.invoke(
                        state.sportsmanProfile,
                        createSportsmanProfileIdempotencyKey
                    )
                        .onErrorResumeNext { parseErrorToNeedCompletedRegistration(it) }
                        .andThen(refreshAccessTokenUseCase.invoke())
                        .flatMapCompletable {
                            // The value emitted by the token refresh is ignored; it only sequences
                            // the career request after the refresh.
                            createUnsupportedDisciplineCareerUseCase.invoke(
                                UnsupportedDisciplineCareerEntity(
                                    state.nickname,
                                    state.server,
                                    state.height,
                                    state.weight,
                                    state.matchesPlayed,
                                    state.minutesOnField,
                                    state.passes,
                                    state.goals,
                                    state.tournamentExperience,
                                    state.achievement,
                                    state.awayTournamentExperience,
                                    state.captainExperience,
                                    state.coachExperience,
                                    state.bootcampExperience,
                                    state.awayTournaments,
                                    state.trainingInBootcamp,
                                    state.relocation,
                                    state.sportsmanProfile.discipline
                                ),
                                createCareerIdempotencyKey
                            )
                        }
                        .andThen(markUserAsFinishedRegistrationUseCase.invoke())
                        .andThen(Observable.just<Effect>(Effect.CareerCreated))
                        .startWith(Effect.LoadingStarted)
                )

        /**
         * A valid form has height in 90..220 and weight in 30..200, both inclusive. Errors are
         * collected so the user sees all of them at once. A null height adds both MissingHeight
         * and InvalidHeight, while an out-of-range height such as 50 adds only MissingHeight;
         * weight works the same way.
         */
        private fun checkClassicForm(state: State): Completable {
            return Completable.create { emitter ->
                when {
                    state.height == null || state.height !in 90..220 || state.weight == null || state.weight !in 30..200 -> {
                        val errors = mutableListOf<ValidationError>()
                        if (state.height == null || state.height !in 90..220)
                            errors.add(ValidationError.MissingHeight)
                        if (state.height == null)
                            errors.add(ValidationError.InvalidHeight)
                        if (state.weight == null || state.weight !in 30..200)
                            errors.add(ValidationError.MissingWeight)
                        if (state.weight == null)
                            errors.add(ValidationError.InvalidWeight)
                        // Signals go only to an emitter that is not yet disposed.
                        emitter.takeIf { it.isDisposed.not() }
                            ?.onError(FormError(errors))
                    }
                    else -> emitter.takeIf { it.isDisposed.not() }
                        ?.onComplete()
                }
            }
        }

        /**
         * The nickname is required and must have at least NICKNAME_MIN_LENGTH characters. A null
         * or empty nickname adds both MissingNickname and NicknameTooShort, while "ab" adds only
         * NicknameTooShort.
         */
        private fun checkEsportsForm(state: State): Completable {
            return Completable.create { emitter ->
                when {
                    state.nickname.isNullOrEmpty() || (state.nickname ?: "").length < NICKNAME_MIN_LENGTH -> {
                        val errors = mutableListOf<ValidationError>()
                        if (state.nickname.isNullOrEmpty())
                            errors.add(ValidationError.MissingNickname)
                        if ((state.nickname ?: "").length < NICKNAME_MIN_LENGTH)
                            errors.add(ValidationError.NicknameTooShort)
                        emitter.takeIf { it.isDisposed.not() }
                            ?.onError(FormError(errors))
                    }
                    else -> emitter.takeIf { it.isDisposed.not() }
                        ?.onComplete()
                }
            }
        }

        /**
         * Nickname rules are the same as for esports, and the server is optional. A null or empty
         * server passes, while a non-empty server shorter than SERVER_MIN_LENGTH, such as "eu",
         * adds ServerTooShort.
         */
        private fun checkMmoForm(state: State): Completable {
            return Completable.create { emitter ->
                when {
                    state.nickname.isNullOrEmpty()
                            || (state.nickname ?: "").length < NICKNAME_MIN_LENGTH ||
                            (
                                    (state.server ?: "").length > 0 &&
                                            (state.server ?: "").length < SERVER_MIN_LENGTH
                                    ) -> {
                        val errors = mutableListOf<ValidationError>()
                        if (state.nickname.isNullOrEmpty())
                            errors.add(ValidationError.MissingNickname)
                        if ((state.nickname ?: "").length < NICKNAME_MIN_LENGTH)
                            errors.add(ValidationError.NicknameTooShort)
                        if ((state.server ?: "").length > 0 &&
                            (state.server ?: "").length < SERVER_MIN_LENGTH
                        )
                            errors.add(ValidationError.ServerTooShort)
                        emitter.takeIf { it.isDisposed.not() }
                            ?.onError(FormError(errors))
                    }
                    else -> emitter.takeIf { it.isDisposed.not() }
                        ?.onComplete()
                }
            }
        }

        /**
         * The checks run in order: classic, then esports, then MMO, so a discipline with more than
         * one flag set is checked by the first match. A missing discipline, or one with no flag
         * set, fails with an IllegalArgumentException. That is not a FormError, so it is recorded
         * and shown as ErrorCreatingCareer.
         */
        private fun checkForm(state: State): Completable {
            return when {
                state.sportsmanProfile.discipline == null -> Completable.error(
                    IllegalArgumentException("Missing discipline")
                )
                state.sportsmanProfile.discipline?.isClassic == true -> checkClassicForm(state)
                state.sportsmanProfile.discipline?.isEsports == true -> checkEsportsForm(state)
                state.sportsmanProfile.discipline?.isMmo == true -> checkMmoForm(state)
                else -> Completable.error(IllegalArgumentException("Unknown discipline type"))
            }
        }

        /**
         * Maps each status the use case emits to a boolean; only ConnectionStatus.Connected gives
         * true.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase.invoke()
                .map { internetConnectionStatus ->
                    Effect.InternetConnectionStatus(internetConnectionStatus == ConnectionStatus.Connected)
                }
    }

    // endregion

    // region Reducer
    object CreateCareerReducer : Function2<State, Effect, State> {

        /**
         * Every field-change effect also empties errors, so validation messages disappear on the
         * next edit. Visibility, loading and connection effects leave errors as they are.
         */
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                // NoEffect returns the same state; it is emitted after a FormError so the errors
                // stay on screen.
                Effect.NoEffect -> state
                is Effect.NicknameChanged -> state.copy(nickname = effect.nickname, errors = emptyList())
                is Effect.ServerChanged -> state.copy(server = effect.server, errors = emptyList())
                is Effect.HeightChanged -> state.copy(height = effect.height, errors = emptyList())
                is Effect.WeightChanged -> state.copy(weight = effect.weight, errors = emptyList())
                is Effect.MatchesPlayedChanged -> state.copy(matchesPlayed = effect.matchesPlayed, errors = emptyList())
                is Effect.MinutesOnFieldChanged -> state.copy(minutesOnField = effect.minutesOnField, errors = emptyList())
                is Effect.PassesChanged -> state.copy(passes = effect.passes, errors = emptyList())
                is Effect.GoalsChanged -> state.copy(goals = effect.goals, errors = emptyList())
                Effect.TournamentExperiencesBecameVisible -> state.copy(tournamentExperienceVisible = true)
                Effect.TournamentExperiencesHidden -> state.copy(tournamentExperienceVisible = false)
                is Effect.TournamentExperienceChanged -> state.copy(tournamentExperience = effect.tournamentExperience, errors = emptyList())
                is Effect.AwayTournamentExperienceChanged -> state.copy(awayTournamentExperience = effect.awayTournamentExperience, errors = emptyList())
                Effect.AchievementsBecameVisible -> state.copy(achievementsVisible = true)
                Effect.AchievementsHidden -> state.copy(achievementsVisible = false)
                is Effect.AchievementChanged -> state.copy(achievement = effect.achievement, errors = emptyList())
                is Effect.CaptainExperienceChanged -> state.copy(captainExperience = effect.captainExperience, errors = emptyList())
                is Effect.CoachExperienceChanged -> state.copy(coachExperience = effect.coachExperience, errors = emptyList())
                is Effect.BootcampExperienceChanged -> state.copy(bootcampExperience = effect.bootcampExperience, errors = emptyList())
                is Effect.AwayTournamentsChanged -> state.copy(awayTournaments = effect.awayTournaments, errors = emptyList())
                is Effect.TrainingInBootcampChanged -> state.copy(trainingInBootcamp = effect.trainingInBootcamp, errors = emptyList())
                is Effect.RelocationChanged -> state.copy(relocation = effect.relocation, errors = emptyList())
                is Effect.InvalidForm -> state.copy(
                    errors = effect.errors,
                    allFieldsRequiredVisible = false
                )
                is Effect.InvalidFormWithMessage -> state.copy(
                    errors = effect.errors,
                    allFieldsRequiredVisible = true
                )
                Effect.HaveYouExplanationShown -> state.copy(haveYouExplanationVisible = true)
                Effect.HaveYouExplanationHidden -> state.copy(haveYouExplanationVisible = false)
                Effect.ReadyToExplanationShown -> state.copy(readyToExplanationVisible = true)
                Effect.ReadyToExplanationHidden -> state.copy(readyToExplanationVisible = false)
                // isLoading is set by LoadingStarted and cleared by CareerCreated or
                // ErrorCreatingCareer; form errors never set it, because LoadingStarted comes only
                // after the checks pass.
                Effect.LoadingStarted -> state.copy(isLoading = true)
                Effect.CareerCreated -> state.copy(isLoading = false)
                is Effect.ErrorCreatingCareer -> state.copy(isLoading = false, error = effect.error)
                // Clears only the request error shown after the timer; isLoading was already
                // cleared when the error arrived.
                Effect.ClearErrorCreatingCareer ->
                    state.copy(error = null)
                is Effect.InternetConnectionStatus ->
                    state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
        }
    }

    // endregion

    // region NewsPublisher
    object CreateCareerNewsPublisher : Function3<Wish, Effect, State, News?> {
        /**
         * NavigateBack is checked first, then CareerCreated; every other pair publishes nothing.
         * Both are singleton objects, so == matches them exactly. The created-career news takes
         * its discipline from the state passed in with the effect.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State) =
            when {
                wish == Wish.NavigateBack -> News.NavigatedBack
                effect == Effect.CareerCreated -> News.SportsmanCareerCreated(state.sportsmanProfile.discipline)
                else -> null
            }
    }

    // endregion

    // region Effect
    sealed class Effect {
        /**
         * Change effects hold nullable values, where null means the field was cleared by empty
         * input.
         */
        class NicknameChanged(val nickname: String?) : Effect()

        class ServerChanged(val server: String?) : Effect()

        class HeightChanged(val height: Int?) : Effect()

        class WeightChanged(val weight: Int?) : Effect()

        class MatchesPlayedChanged(val matchesPlayed: Int?) : Effect()

        class MinutesOnFieldChanged(val minutesOnField: Int?) : Effect()

        class PassesChanged(val passes: Int?) : Effect()

        class GoalsChanged(val goals: Int?) : Effect()

        object TournamentExperiencesBecameVisible : Effect()

        object TournamentExperiencesHidden : Effect()

        class TournamentExperienceChanged(
            val tournamentExperience: List<Pair<TournamentExperience, Boolean>>
        ) : Effect()

        object AchievementsBecameVisible : Effect()

        object AchievementsHidden : Effect()

        class AchievementChanged(
            val achievement: List<Pair<Achievement, Boolean>>
        ) : Effect()

        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : Effect()

        class AwayTournamentsChanged(val awayTournaments: Boolean) : Effect()

        class CaptainExperienceChanged(val captainExperience: Boolean) : Effect()

        class CoachExperienceChanged(val coachExperience: Boolean) : Effect()

        class BootcampExperienceChanged(val bootcampExperience: Boolean) : Effect()

        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : Effect()

        class RelocationChanged(val relocation: Boolean) : Effect()

        /**
         * InvalidForm sets errors without the all-fields message, while InvalidFormWithMessage,
         * emitted for a FormError, sets errors and shows it.
         */
        class InvalidForm(val errors: List<ValidationError>) : Effect()

        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()

        object HaveYouExplanationShown : Effect()

        object HaveYouExplanationHidden : Effect()

        object ReadyToExplanationShown : Effect()

        object ReadyToExplanationHidden : Effect()

        object LoadingStarted : Effect()

        object CareerCreated : Effect()

        /**
         * Holds the failure from a career request or a failed check; the reducer stores it in
         * state.error until ClearErrorCreatingCareer.
         */
        class ErrorCreatingCareer(val error: Throwable?) : Effect()

        object ClearErrorCreatingCareer : Effect()

        object NoEffect : Effect()

        /**
         * True only when the connection use case reported Connected.
         */
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    // endregion

    // region State
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val nickname: String? = null,
        val server: String? = null,
        val height: Int? = null,
        val weight: Int? = null,
        val matchesPlayed: Int? = null,
        val minutesOnField: Int? = null,
        val passes: Int? = null,
        val goals: Int? = null,
        val tournamentExperience: List<Pair<TournamentExperience, Boolean>> = TournamentExperience.values().map { it to false },
        val achievement: List<Pair<Achievement, Boolean>> = Achievement.values().map { it to false },
        val awayTournamentExperience: Boolean? = null,
        val captainExperience: Boolean? = null,
        val coachExperience: Boolean? = null,
        val bootcampExperience: Boolean? = null,
        val awayTournaments: Boolean? = null,
        val trainingInBootcamp: Boolean? = null,
        val relocation: Boolean? = null,
        val tournamentExperienceVisible: Boolean = false,
        val haveYouExplanationVisible: Boolean = false,
        val achievementsVisible: Boolean = false,
        val readyToExplanationVisible: Boolean = false,
        val isLoading: Boolean = false,
        val errors: List<ValidationError> = listOf(),
        val allFieldsRequiredVisible: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    // endregion

    // region Validation error
    sealed class ValidationError : Exception() {

        // The classic form check adds MissingHeight both for a null height and for one outside
        // 90..220; InvalidHeight is added as well for null and is also the parse and range error.
        object MissingHeight : ValidationError()

        object InvalidHeight : ValidationError()

        object MissingWeight : ValidationError()

        object InvalidWeight : ValidationError()

        object MissingMatchesPlayed : ValidationError()

        object InvalidMatchesPlayed : ValidationError()

        object MissingTimeOnField : ValidationError()

        object InvalidTimeOnField : ValidationError()

        object MissingPasses : ValidationError()

        object InvalidPasses : ValidationError()

        object MissingGoals : ValidationError()

        object InvalidGoals : ValidationError()

        object MissingNickname : ValidationError()

        object NicknameTooShort : ValidationError()

        object ServerTooShort : ValidationError()
    }

    // endregion

    // region Form Error
    class FormError(val errors: List<ValidationError>) : Exception()

    // endregion

    // region News
    sealed class News {
        /**
         * Emitted for the NavigateBack wish.
         */
        object NavigatedBack : News()

        /**
         * The discipline can be null; the career request already ran with whatever discipline the
         * profile held.
         */
        class SportsmanCareerCreated(val discipline: JustDisciplineEntity?) :
            News()
    }

    // endregion

    private companion object {

        /**
         * Both limits are minimum character counts checked only on submit; a value of exactly 3
         * characters passes.
         */
        const val SERVER_MIN_LENGTH = 3
        const val NICKNAME_MIN_LENGTH = 3
    }
}
// endregion
