/*
 * Drives a form for creating a basketball career through MVICore's actor, reducer and news
 * publisher. Each wish goes to the actor, which parses raw text or picks into effects, and the
 * reducer folds those effects into the immutable State. On CreateCareer, the state is checked as a
 * whole and then a chain runs in order: create the sportsman profile, refresh the access token,
 * create the career, mark registration finished. A single error handler turns failures into
 * effects: validation problems fill the error list, and anything else is recorded and shown for a
 * limited time. The news publisher turns selected wishes into one-off events for navigation.
 */
package ooo.just.features.basketballcareercreate

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.UUID
import java.util.concurrent.TimeUnit
import ooo.just.common.constants.MAX_VALUE
import ooo.just.common.constants.MIN_VALUE
import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.BasketballTeamRole
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.StrongArm
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.usecases.CreateSportsmanProfileUseCase
import ooo.just.domain.usecases.MarkUserAsFinishedRegistrationUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.career.CreateBasketballCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase

/**
 * The bootstrapper emits GetInternetConnectionStatus once when the feature is built, so the
 * connection flag is filled before user input; until then State.isConnectToInternet holds its
 * default of true.
 */
class BasketballCareerCreateFeature(
    initialState: State,
    createBasketballCareer: CreateBasketballCareerUseCase,
    createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
    refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
    markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : ActorReducerFeature<
        BasketballCareerCreateFeature.Wish,
        BasketballCareerCreateFeature.Effect,
        BasketballCareerCreateFeature.State,
        BasketballCareerCreateFeature.News>(
    initialState = initialState,
    bootstrapper = { Observable.just(Wish.GetInternetConnectionStatus) },
    actor = BasketballCareerActor(
        createBasketballCareer,
        createSportsmanProfileUseCase,
        refreshAccessTokenUseCase,
        markUserAsFinishedRegistrationUseCase,
        getInternetConnectionStatusUseCase,
    ),
    reducer = BasketballCareerReducer,
    newsPublisher = BasketballCareerNewsPublisher
) {
    // Maps each wish, together with the current state, to a stream of effects. The use cases and
    // the two idempotency keys live here for the feature's lifetime.
    class BasketballCareerActor(
        private val createBasketballCareer: CreateBasketballCareerUseCase,
        private val createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
        private val refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
        private val markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : (State, Wish) -> Observable<out Effect> {

        /**
         * Both keys are generated once per actor instance, so every CreateCareer wish on the same
         * feature sends the same keys, including retries after a failure; a new feature instance
         * gets fresh keys.
         */
        private val createSportsmanProfileIdempotencyKey = UUID.randomUUID().toString()
        private val createCareerIdempotencyKey = UUID.randomUUID().toString()

        /**
         * The error handler and the main-thread switch are applied to each wish's stream
         * separately, so a failure ends only that wish's stream and the feature keeps accepting
         * wishes.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> =
            when (wish) {
                // These wishes change no state, but they still emit NoEffect so the news publisher
                // has an effect to run on; ChooseLeague and NavigateBack produce their news that
                // way.
                Wish.NavigateBack -> noEffect()
                Wish.CloseLeagues -> noEffect()
                Wish.ChooseLeague -> noEffect()
                is Wish.ChangeHeight -> changeHeight(wish.height)
                is Wish.ChangeWeight -> changeWeight(wish.weight)
                is Wish.ChangeLeague -> changeLeague(wish.league)
                // Opening and hiding the pick lists only toggles visibility flags, and the reducer
                // leaves the validation errors as they are.
                Wish.ChooseStrongArms -> makeStrongArmsVisible()
                Wish.ChooseTeamRole -> makeTeamRolesVisible()
                Wish.HideStrongArms -> hideStrongArms()
                Wish.HideTeamRoles -> hideTeamRoles()
                is Wish.ChangeTeamRole -> changeTeamRole(wish.teamRole)
                is Wish.ChangeStrongArm -> changeStrongArm(wish.strongArm)
                is Wish.ChangeMatchesPlayed -> changeMatchesPlayed(wish.matchesPlayed)
                is Wish.ChangePoints -> changePoints(wish.points)
                is Wish.ChangePasses -> changePasses(wish.passes)
                is Wish.ChangeRebounds -> changeRebounds(wish.rebounds)
                is Wish.ChangeSteal -> changeSteals(wish.steal)
                is Wish.ChangeTimeOnField -> changeTimeOnField(wish.timeOnField)
                // The form is checked against the state as it was when the wish arrived, not
                // against any field text still being typed.
                Wish.CreateCareer -> createCareer(state)
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }
                .onErrorResumeNext { error: Throwable ->
                    val isFormError = error is FormError

                    // A FormError is an expected user mistake and is kept out of crash reports;
                    // every other throwable, including a failing connection-status stream, is
                    // parsed and recorded.
                    if (!isFormError) {
                        FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
                    }

                    // Report the error at once; after three seconds a career creation error is cleared
                    Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                        .map {
                            // For a form error the delayed effect is NoEffect, so the error list
                            // stays until the next field change clears it. For other errors it is
                            // ClearErrorCreatingCareer. For example, a failed network call sets
                            // `error` at once, and TIME_TO_SHOW_ERROR seconds later that value
                            // goes back to null.
                            when (error) {
                                is FormError -> Effect.NoEffect
                                else -> Effect.ClearErrorCreatingCareer
                            }
                        }
                        .startWith(
                            when (isFormError) {
                                // Parse failures from typing also land here, so they too set
                                // allFieldsRequiredVisible to true in the reducer, just like a
                                // failed checkForm.
                                true -> Effect.InvalidFormWithMessage(error.errors)
                                false -> Effect.ErrorCreatingCareer(error)
                            }
                        )
                }
                .observeOn(AndroidSchedulers.mainThread())

        private fun hideStrongArms(): Observable<Effect> =
            Observable.just(Effect.StrongArmsHided)

        /**
         * Empty text clears the field to null. Any text that parses as an Int is stored without a
         * range check; for example, "-5" becomes -5. Text that does not parse, such as "12a" or a
         * number too large for Int, fails with a FormError. Only checkForm later checks the range.
         */
        private fun changeTimeOnField(timeOnField: String): Observable<Effect> =
            when {
                timeOnField.isEmpty() -> Observable.just(Effect.MinutesOnFieldChanged(null))
                timeOnField.toIntOrNull() != null -> Observable.just(
                    Effect.MinutesOnFieldChanged(
                        timeOnField.toInt()
                    )
                )
                else -> Observable.error { FormError(listOf(ValidationError.InvalidTimeOnField)) }
            }

        /**
         * Steals, rebounds, passes, points and matches played follow the same empty, number, other
         * split as changeTimeOnField. Each has its own Invalid error.
         */
        private fun changeSteals(steals: String): Observable<Effect> =
            when {
                steals.isEmpty() -> Observable.just(Effect.StealChanged(null))
                steals.toIntOrNull() != null -> Observable.just(Effect.StealChanged(steals.toInt()))
                else -> Observable.error { FormError(listOf(ValidationError.InvalidSteals)) }
            }

        private fun changeRebounds(rebounds: String): Observable<Effect> =
            when {
                rebounds.isEmpty() -> Observable.just(Effect.ReboundsChanged(null))
                rebounds.toIntOrNull() != null -> Observable.just(Effect.ReboundsChanged(rebounds.toInt()))
                else -> Observable.error { FormError(listOf(ValidationError.InvalidRebounds)) }
            }

        private fun changePasses(passes: String): Observable<Effect> =
            when {
                passes.isEmpty() -> Observable.just(Effect.PassesChanged(null))
                passes.toIntOrNull() != null -> Observable.just(Effect.PassesChanged(passes.toInt()))
                else -> Observable.error { FormError(listOf(ValidationError.InvalidPasses)) }
            }

        private fun changePoints(points: String): Observable<Effect> =
            when {
                points.isEmpty() -> Observable.just(Effect.PointsChanged(null))
                points.toIntOrNull() != null -> Observable.just(Effect.PointsChanged(points.toInt()))
                else -> Observable.error { FormError(listOf(ValidationError.InvalidPoints)) }
            }

        private fun changeMatchesPlayed(matchesPlayed: String): Observable<Effect> =
            when {
                matchesPlayed.isEmpty() -> Observable.just(Effect.MatchesPlayedChanged(null))
                matchesPlayed.toIntOrNull() != null -> Observable.just(
                    Effect.MatchesPlayedChanged(
                        matchesPlayed.toInt()
                    )
                )
                else -> Observable.error { FormError(listOf(ValidationError.InvalidMatchesPlayed)) }
            }

        /**
         * The picked values are already typed, so there is nothing to parse. When the reducer
         * applies these effects it also closes the matching pick list.
         */
        private fun changeStrongArm(strongArm: StrongArm): Observable<Effect> =
            Observable.just(Effect.StrongArmChanged(strongArm))

        private fun changeTeamRole(teamRole: BasketballTeamRole): Observable<Effect> =
            Observable.just(Effect.TeamRoleChanged(teamRole))

        private fun hideTeamRoles(): Observable<Effect> =
            Observable.just(Effect.TeamRolesHided)

        private fun makeTeamRolesVisible(): Observable<Effect> =
            Observable.just(Effect.TeamRolesBecameVisible)

        private fun makeStrongArmsVisible(): Observable<Effect> =
            Observable.just(Effect.StrongArmsBecameVisible)

        private fun changeLeague(league: LeagueEntity): Observable<Effect> =
            Observable.just(Effect.LeagueChanged(league))

        /**
         * Height is range-checked while typing with checkValue's bounds of 1..220. "250" fails
         * with InvalidHeight, while "50" is accepted here but later fails checkForm's tighter
         * 90..220.
         */
        private fun changeHeight(height: String): Observable<Effect> =
            when {
                height.isEmpty() -> Observable.just(Effect.HeightChanged(null))
                height.toIntOrNull() != null -> checkValue(
                    height.toInt(),
                    220,
                    Effect.HeightChanged(height.toInt()),
                    ValidationError.InvalidHeight
                )
                else -> Observable.error { FormError(listOf(ValidationError.InvalidHeight)) }
            }

        /**
         * Weight uses 1..200 while typing. "0" fails at once, while "25" is stored and only fails
         * later in checkForm's 30..200.
         */
        private fun changeWeight(weight: String): Observable<Effect> =
            when {
                weight.isEmpty() -> Observable.just(Effect.WeightChanged(null))
                weight.toIntOrNull() != null -> checkValue(
                    weight.toInt(),
                    200,
                    Effect.WeightChanged(weight.toInt()),
                    ValidationError.InvalidWeight
                )
                else -> Observable.error { FormError(listOf(ValidationError.InvalidWeight)) }
            }

        /**
         * The range is inclusive at both ends. On failure the effect is dropped, so the state
         * keeps its last valid value. For example, typing "221" after "22" leaves height at 22 and
         * sets the error list to that single error.
         */
        private fun checkValue(
            value: Int,
            maxValue: Int,
            effect: Effect,
            error: ValidationError,
        ): Observable<Effect> =
            if (value in 1..maxValue) {
                Observable.just(effect)
            } else {
                Observable.error { FormError(listOf(error)) }
            }

        private fun noEffect(): Observable<Effect> =
            Observable.just(Effect.NoEffect)

        /**
         * checkForm must succeed before any network call. If it fails, LoadingStarted is never
         * emitted, because startWith sits inside flatMapObservable. Each andThen step starts only
         * after the previous one completes. LoadingStopped is emitted only after all four steps
         * finish; a failure at any step goes to the error handler, whose ErrorCreatingCareer also
         * clears isLoading.
         */
        private fun createCareer(state: State): Observable<Effect> =
            checkForm(state).flatMapObservable { form: CheckedForm ->
                with(form) {
                    // The profile sent is the one given in the initial state, and no effect in the
                    // reducer changes it.
                    createSportsmanProfileUseCase(
                        sportsmanProfile = state.sportsmanProfile,
                        idempotencyKey = createSportsmanProfileIdempotencyKey,
                    )
                        .onErrorResumeNext(CareerCreateErrorMapper)
                        .andThen(refreshAccessTokenUseCase())
                        .flatMapCompletable {
                            // Inside `with(form)` these names refer to CheckedForm fields. Height
                            // and weight are therefore non-null and in range, while the
                            // statistics, league, role and arm may still be null.
                            createBasketballCareer(
                                matchesPlayed = matchesPlayed,
                                minutesOnField = minutesOnField,
                                height = height,
                                rebounds = rebounds,
                                teamRole = teamRole,
                                passes = passes,
                                points = points,
                                league = league,
                                strongArm = strongArm,
                                steals = steals,
                                weight = weight,
                                idempotencyKey = createCareerIdempotencyKey
                            )
                        }
                        .andThen(markUserAsFinishedRegistrationUseCase())
                        .andThen(Observable.just<Effect>(Effect.LoadingStopped))
                        .startWith(Effect.LoadingStarted)
                }
            }

        // Height and weight are required; the statistics only have to be in range when they are set
        private fun checkForm(state: State): Single<CheckedForm> =
            Single.create { source ->
                when {
                    // The bounds here are tighter than those used while typing. For example,
                    // height 180, weight 75 and all statistics null pass, and a CheckedForm is
                    // built with those values.
                    state.height != null && state.height in 90..220 &&
                            state.weight != null && state.weight in 30..200 &&
                            (state.matchesPlayed == null || state.matchesPlayed in MIN_VALUE..MAX_VALUE) &&
                            (state.passes == null || state.passes in MIN_VALUE..MAX_VALUE) &&
                            (state.points == null || state.points in MIN_VALUE..MAX_VALUE) &&
                            (state.rebounds == null || state.rebounds in MIN_VALUE..MAX_VALUE) &&
                            (state.steals == null || state.steals in MIN_VALUE..MAX_VALUE) &&
                            (state.minutesOnField == null || state.minutesOnField in MIN_VALUE..MAX_VALUE) -> {
                        // The isDisposed check avoids emitting into an emitter whose subscriber
                        // has already gone.
                        if (!source.isDisposed) source.onSuccess(
                            CheckedForm(
                                height = state.height,
                                weight = state.weight,
                                league = state.league,
                                teamRole = state.teamRole,
                                strongArm = state.strongArm,
                                matchesPlayed = state.matchesPlayed,
                                points = state.points,
                                passes = state.passes,
                                rebounds = state.rebounds,
                                steals = state.steals,
                                minutesOnField = state.minutesOnField,
                            )
                        )
                    }
                    else -> {
                        // Every failing field is collected rather than stopping at the first one.
                        // Each condition that can fail the check above adds at least one entry, so
                        // the list is never empty. For example, height null and weight 250 give
                        // [MissingHeight, InvalidHeight, MissingWeight].
                        val errors = mutableListOf<ValidationError>()

                        when {
                            // An out-of-range height adds only MissingHeight; a null height adds
                            // MissingHeight here and InvalidHeight just below.
                            state.height != null && state.height !in 90..220 ->
                                errors.add(ValidationError.MissingHeight)
                            state.height == null -> errors.add(ValidationError.MissingHeight)
                        }

                        if (state.height == null) {
                            errors.add(ValidationError.InvalidHeight)
                        }

                        when {
                            // Weight follows the same rule as height: MissingWeight for out of
                            // range, and both MissingWeight and InvalidWeight for null.
                            state.weight != null && state.weight !in 30..200 ->
                                errors.add(ValidationError.MissingWeight)
                            state.weight == null -> errors.add(ValidationError.MissingWeight)
                        }

                        if (state.weight == null) {
                            errors.add(ValidationError.InvalidWeight)
                        }

                        when {
                            // Statistics add an error only when set and out of range; a null
                            // statistic adds nothing. They are added in the order matches, points,
                            // passes, rebounds, steals, minutes.
                            state.matchesPlayed != null && state.matchesPlayed !in MIN_VALUE..MAX_VALUE ->
                                errors.add(ValidationError.MissingMatchesPlayed)
                        }

                        when {
                            state.points != null && state.points !in MIN_VALUE..MAX_VALUE ->
                                errors.add(ValidationError.MissingPoints)
                        }

                        when {
                            state.passes != null && state.passes !in MIN_VALUE..MAX_VALUE ->
                                errors.add(ValidationError.MissingPasses)
                        }

                        when {
                            state.rebounds != null && state.rebounds !in MIN_VALUE..MAX_VALUE ->
                                errors.add(ValidationError.MissingRebounds)
                        }

                        when {
                            state.steals != null && state.steals !in MIN_VALUE..MAX_VALUE ->
                                errors.add(ValidationError.MissingSteal)
                        }

                        when {
                            state.minutesOnField != null && state.minutesOnField !in MIN_VALUE..MAX_VALUE ->
                                errors.add(ValidationError.MissingTimeOnField)
                        }

                        // This FormError reaches the actor's error handler, which shows the list
                        // with the all-fields message and records nothing.
                        if (!source.isDisposed) source.onError(FormError(errors))
                    }
                }
            }

        /**
         * Each status the use case emits becomes a flag: true only for Connected, and false for
         * any other status.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase().map {
                Effect.InternetConnectionStatus(it == ConnectionStatus.Connected)
            }
    }

    // Every field change clears the validation errors, so messages disappear on the next edit.
    // Visibility, loading and connection effects leave them untouched.
    object BasketballCareerReducer : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                Effect.NoEffect -> state
                is Effect.HeightChanged ->
                    state.copy(height = effect.height, errors = emptyList())
                is Effect.WeightChanged ->
                    state.copy(weight = effect.weight, errors = emptyList())
                is Effect.LeagueChanged ->
                    state.copy(league = effect.league, errors = emptyList())
                Effect.StrongArmsBecameVisible ->
                    state.copy(strongArmsVisible = true)
                Effect.StrongArmsHided ->
                    state.copy(strongArmsVisible = false)
                Effect.TeamRolesBecameVisible ->
                    state.copy(teamRolesVisible = true)
                Effect.TeamRolesHided ->
                    state.copy(teamRolesVisible = false)
                is Effect.TeamRoleChanged ->
                    state.copy(
                        teamRole = effect.teamRole,
                        teamRolesVisible = false,
                        errors = emptyList()
                    )
                is Effect.StrongArmChanged ->
                    state.copy(
                        strongArm = effect.strongArm,
                        strongArmsVisible = false,
                        errors = emptyList()
                    )
                is Effect.MatchesPlayedChanged ->
                    state.copy(matchesPlayed = effect.matchesPlayed, errors = emptyList())
                is Effect.PointsChanged ->
                    state.copy(points = effect.points, errors = emptyList())
                is Effect.PassesChanged ->
                    state.copy(passes = effect.passes, errors = emptyList())
                is Effect.ReboundsChanged ->
                    state.copy(rebounds = effect.rebounds, errors = emptyList())
                is Effect.StealChanged ->
                    state.copy(steals = effect.steal, errors = emptyList())
                is Effect.MinutesOnFieldChanged ->
                    state.copy(minutesOnField = effect.minutesOnField, errors = emptyList())
                is Effect.InvalidForm ->
                    state.copy(
                        errors = effect.errors,
                        allFieldsRequiredVisible = false,
                    )
                is Effect.InvalidFormWithMessage ->
                    state.copy(errors = effect.errors, allFieldsRequiredVisible = true)
                // These two effects bracket the creation chain, and ErrorCreatingCareer also
                // resets isLoading so a failed chain does not stay in the loading state.
                Effect.LoadingStarted -> state.copy(isLoading = true)
                Effect.LoadingStopped -> state.copy(isLoading = false)
                is Effect.ErrorCreatingCareer ->
                    state.copy(
                        isLoading = false,
                        error = effect.error
                    )
                // Clears only the creation error; the validation list is left as it is.
                Effect.ClearErrorCreatingCareer ->
                    state.copy(error = null)
                is Effect.InternetConnectionStatus ->
                    state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
    }

    // Called for each effect emitted, with the wish that produced it, so the news depends on the
    // wish and, for CreateCareer, also on the effect.
    object BasketballCareerNewsPublisher : (Wish, Effect, State) -> BasketballCareerCreateFeature.News? {

        override fun invoke(
            wish: Wish,
            effect: Effect,
            state: State
        ): BasketballCareerCreateFeature.News? {
            return when (wish) {
                // Sends the profile's country and the result of experience.isProfessional(), read
                // from the current state.
                Wish.ChooseLeague ->
                    News.ChooseLeaguesClicked(
                        state.sportsmanProfile.country,
                        state.sportsmanProfile.experience.isProfessional()
                    )
                // Of the effects CreateCareer can produce, only LoadingStopped yields news, and it
                // is emitted only after every step of the chain has completed. LoadingStarted and
                // error effects give null.
                Wish.CreateCareer -> if (effect == Effect.LoadingStopped) News.SportsmanCareerCreated else null
                Wish.NavigateBack -> News.NavigatedBack
                else -> null
            }
        }
    }

    // Text fields carry the raw string so the actor can tell empty input from a number from bad
    // input.
    sealed class Wish {
        object GetInternetConnectionStatus : Wish()

        object NavigateBack : Wish()

        class ChangeHeight(val height: String) : Wish()

        class ChangeWeight(val weight: String) : Wish()

        object ChooseLeague : Wish()

        class ChangeLeague(val league: LeagueEntity) : Wish()

        object CloseLeagues : Wish()

        object CreateCareer : Wish()

        object ChooseTeamRole : Wish()

        object ChooseStrongArms : Wish()

        object HideTeamRoles : Wish()

        object HideStrongArms : Wish()

        class ChangeTeamRole(val teamRole: BasketballTeamRole) : Wish()

        class ChangeStrongArm(val strongArm: StrongArm) : Wish()

        class ChangeMatchesPlayed(val matchesPlayed: String) : Wish()

        class ChangePoints(val points: String) : Wish()

        class ChangePasses(val passes: String) : Wish()

        class ChangeRebounds(val rebounds: String) : Wish()

        class ChangeSteal(val steal: String) : Wish()

        class ChangeTimeOnField(val timeOnField: String) : Wish()
    }

    // A null Int in the *Changed effects means the field was cleared.
    sealed class Effect {
        object NoEffect : Effect()

        class HeightChanged(val height: Int?) : Effect()

        class WeightChanged(val weight: Int?) : Effect()

        class LeagueChanged(val league: LeagueEntity) : Effect()

        object TeamRolesBecameVisible : Effect()

        object StrongArmsBecameVisible : Effect()

        object TeamRolesHided : Effect()

        object StrongArmsHided : Effect()

        class TeamRoleChanged(val teamRole: BasketballTeamRole) : Effect()

        class StrongArmChanged(val strongArm: StrongArm) : Effect()

        class MatchesPlayedChanged(val matchesPlayed: Int?) : Effect()

        class PointsChanged(val points: Int?) : Effect()

        class PassesChanged(val passes: Int?) : Effect()

        class ReboundsChanged(val rebounds: Int?) : Effect()

        class StealChanged(val steal: Int?) : Effect()

        class MinutesOnFieldChanged(val minutesOnField: Int?) : Effect()

        class InvalidForm(val errors: List<ValidationError>) : Effect()

        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()

        object LoadingStarted : Effect()

        object LoadingStopped : Effect()

        class ErrorCreatingCareer(val error: Throwable?) : Effect()

        object ClearErrorCreatingCareer : Effect()

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    // A null field means the user has left it empty. `errors` holds validation problems, while
    // `error` holds a failed creation call.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val height: Int? = null,
        val weight: Int? = null,
        val league: LeagueEntity? = null,
        val teamRole: BasketballTeamRole? = null,
        val strongArm: StrongArm? = null,
        val matchesPlayed: Int? = null,
        val points: Int? = null,
        val passes: Int? = null,
        val rebounds: Int? = null,
        val steals: Int? = null,
        val minutesOnField: Int? = null,
        val isLoading: Boolean = false,
        val errors: List<ValidationError> = emptyList(),
        val teamRolesVisible: Boolean = false,
        val strongArmsVisible: Boolean = false,
        val allFieldsRequiredVisible: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true,
    )

    // Height and weight are non-null here because checkForm builds this only after both pass their
    // ranges.
    data class CheckedForm(
        val height: Int,
        val weight: Int,
        val league: LeagueEntity? = null,
        val teamRole: BasketballTeamRole? = null,
        val strongArm: StrongArm? = null,
        val matchesPlayed: Int? = null,
        val points: Int? = null,
        val passes: Int? = null,
        val rebounds: Int? = null,
        val steals: Int? = null,
        val minutesOnField: Int? = null,
    )

    // One-off events for the screen; they are not kept in State.
    sealed class News {
        class ChooseLeaguesClicked(
            val country: CountryEntity?,
            val isProfessional: Boolean?
        ) : News()

        object NavigatedBack : News()

        object SportsmanCareerCreated : News()
    }

    // checkForm uses the Missing entries both for absent values and for out-of-range values, while
    // the Invalid entries come from parse or range failures while typing and from a null height or
    // weight.
    sealed class ValidationError : Exception() {
        object MissingHeight : ValidationError()

        object MissingWeight : ValidationError()

        object MissingTeamRole : ValidationError()

        object MissingStrongArm : ValidationError()

        object InvalidHeight : ValidationError()

        object InvalidWeight : ValidationError()

        object MissingMatchesPlayed : ValidationError()

        object MissingPoints : ValidationError()

        object MissingPasses : ValidationError()

        object MissingRebounds : ValidationError()

        object MissingSteal : ValidationError()

        object MissingTimeOnField : ValidationError()

        object InvalidMatchesPlayed : ValidationError()

        object InvalidPoints : ValidationError()

        object InvalidPasses : ValidationError()

        object InvalidRebounds : ValidationError()

        object InvalidSteals : ValidationError()

        object InvalidTimeOnField : ValidationError()
    }

    // This is the one throwable the actor's error handler treats as a user error: it is not
    // reported, and its list goes into State.errors.
    class FormError(val errors: List<ValidationError>) : Exception()
}
