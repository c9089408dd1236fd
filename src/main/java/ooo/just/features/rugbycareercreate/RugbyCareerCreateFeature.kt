/*
 * Drives the rugby career creation form as an MVICore feature. User wishes go to the actor, which
 * validates input and runs the creation chain as effects. The reducer folds those effects into
 * State, and the news publisher turns chosen wish/effect pairs into one-off events for the screen.
 * Field edits are checked as they are typed, while CreateCareer rechecks the whole state with
 * stricter ranges. It then creates the sportsman profile, refreshes the access token, creates the
 * career and marks registration finished, strictly in that order. The bootstrapper asks for the
 * connection status as soon as the feature starts.
 */
package ooo.just.features.rugbycareercreate

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.UUID
import java.util.concurrent.TimeUnit

import ooo.just.common.constants.MAX_VALUE
import ooo.just.common.constants.MIN_VALUE
import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import ooo.just.common.registration.parseErrorToNeedCompletedRegistration
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.RugbyTeamRole
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.usecases.CreateSportsmanProfileUseCase
import ooo.just.domain.usecases.MarkUserAsFinishedRegistrationUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.career.CreateRugbyCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFeature.Wish
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFeature.Effect
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFeature.State
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFeature.News

/**
 * The actor receives all the use cases. The reducer and news publisher are stateless objects, so
 * per-instance data (the idempotency keys) lives only in the actor.
 */
class RugbyCareerCreateFeature(
    initialState: State,
    createRugbyCareer: CreateRugbyCareerUseCase,
    createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
    refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
    markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = initialState,
    actor = RugbyCareerActor(
        createRugbyCareer,
        createSportsmanProfileUseCase,
        refreshAccessTokenUseCase,
        markUserAsFinishedRegistrationUseCase,
        getInternetConnectionStatusUseCase
    ),
    reducer = RugbyCareerReducer,
    newsPublisher = RugbyCareerNewsPublisher,
    bootstrapper = { Observable.just(Wish.GetInternetConnectionStatus) },
) {
    // Height, weight and matches played arrive as raw text so the actor can parse and reject them.
    // ChooseLeague, CloseLeagues and NavigateBack all map to NoEffect in the actor; only the news
    // publisher reacts to ChooseLeague and NavigateBack.
    sealed class Wish {
        class ChangeHeight(val height: String) : Wish()
        class ChangeWeight(val weight: String) : Wish()
        object ChooseLeague : Wish()
        object CloseLeagues : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()
        object ChooseTeamRole : Wish()
        object HideTeamRoles : Wish()
        class ChangeTeamRole(val teamRole: RugbyTeamRole) : Wish()
        class ChangeMatchesPlayed(val matchesPlayed: String) : Wish()
        object NavigateBack : Wish()
        object CreateCareer : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    // HeightChanged, WeightChanged and MatchesPlayedChanged carry null when the text field was
    // cleared.
    sealed class Effect {
        object LoadingStarted : Effect()
        object LoadingStopped : Effect()
        object NoEffect : Effect()
        object ClearErrorCreatingCareer : Effect()
        object TeamRolesBecameVisible : Effect()
        object TeamRolesHided : Effect()
        class HeightChanged(val height: Int?) : Effect()
        class WeightChanged(val weight: Int?) : Effect()
        class LeagueChanged(val league: LeagueEntity) : Effect()
        class TeamRoleChanged(val teamRole: RugbyTeamRole) : Effect()
        class MatchesPlayedChanged(val matchesPlayed: Int?) : Effect()
        class InvalidForm(val errors: List<ValidationError>) : Effect()
        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()
        class ErrorCreatingCareer(val error: Throwable?) : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    // Numeric fields stay null until a valid number is entered. isConnectToInternet starts true
    // and is overwritten by the bootstrapped status check.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val height: Int? = null,
        val weight: Int? = null,
        val league: LeagueEntity? = null,
        val teamRole: RugbyTeamRole? = null,
        val matchesPlayed: Int? = null,
        val isLoading: Boolean = false,
        val errors: List<ValidationError> = emptyList(),
        val teamRolesVisible: Boolean = false,
        val allFieldsRequiredVisible: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    sealed class News {
        object NavigatedBack : News()
        class ChooseLeaguesClicked(
            val country: CountryEntity?,
            val isProfessional: Boolean?,
        ) : News()

        object SportsmanCareerCreated : News()
    }

    // Output of checkForm. Height and weight are non-null here because the form is built only
    // after both pass their range checks; league and teamRole may still be null.
    data class CheckedForm(
        val height: Int,
        val weight: Int,
        val league: LeagueEntity? = null,
        val teamRole: RugbyTeamRole? = null,
        val matchesPlayed: Int?,
    )

    // Wraps a list of validation errors so one stream error can carry several. The actor's error
    // handler treats only this type as a form error shown to the user.
    class FormError(val errors: List<ValidationError>) : Exception()

    sealed class ValidationError : Exception() {
        object InvalidHeight : ValidationError()
        object InvalidMatchesPlayed : ValidationError()
        object InvalidPasses : ValidationError()
        object InvalidWeight : ValidationError()
        object MissingHeight : ValidationError()
        object MissingMatchesPlayed : ValidationError()
        object MissingPasses : ValidationError()
        object MissingTeamRole : ValidationError()
        object MissingWeight : ValidationError()
    }

    class RugbyCareerActor(
        private val createRugbyCareer: CreateRugbyCareerUseCase,
        private val createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
        private val refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
        private val markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        /**
         * Created once per actor, so every CreateCareer attempt from the same feature instance,
         * including retries after a failure, sends the same key for the profile and for the
         * career.
         */
        private val createSportsmanProfileIdempotencyKey = UUID.randomUUID().toString()
        private val createCareerIdempotencyKey = UUID.randomUUID().toString()

        /**
         * Each wish maps to a stream of effects, and the error handler below covers all of them: a
         * parse error from a field edit and a failure in createCareer both end there.
         * Observable.timer runs on RxJava's computation scheduler by default, so the final
         * observeOn moves the delayed effects back to the main thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> = when (wish) {
            is Wish.ChangeHeight -> changeHeight(wish.height)
            is Wish.ChangeWeight -> changeWeight(wish.weight)
            Wish.ChooseLeague -> noEffect()
            is Wish.ChangeLeague -> changeLeague(wish.league)
            Wish.ChooseTeamRole -> makeTeamRolesVisible()
            Wish.HideTeamRoles -> hideTeamRoles()
            is Wish.ChangeTeamRole -> changeTeamRole(wish.teamRole)
            is Wish.ChangeMatchesPlayed -> changeMatchesPlayed(wish.matchesPlayed)
            Wish.CreateCareer -> createCareer(state)
            Wish.CloseLeagues -> noEffect()
            Wish.NavigateBack -> noEffect()
            Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
        }.onErrorResumeNext { error: Throwable ->
            // Form errors are shown to the user; other errors are reported and cleared after a delay
            val isValidationError = error is FormError
            // Only failures that are not FormError are recorded to Crashlytics; validation
            // failures are not.
            if (!isValidationError) {
                FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
            }
            // A FormError emits InvalidFormWithMessage at once and NoEffect after
            // TIME_TO_SHOW_ERROR seconds, so the form errors stay in State until a later field
            // change clears them. Any other error emits ErrorCreatingCareer, which also clears
            // isLoading, then ClearErrorCreatingCareer after the delay.
            Observable
                .timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                .map {
                    if (error is FormError) Effect.NoEffect else Effect.ClearErrorCreatingCareer
                }
                .startWith(
                    if (isValidationError) {
                        Effect.InvalidFormWithMessage(error.errors)
                    } else {
                        Effect.ErrorCreatingCareer(error)
                    }
                )
        }.observeOn(AndroidSchedulers.mainThread())

        /**
         * Examples: "" yields HeightChanged(null) and "180" yields HeightChanged(180). "250", "0",
         * "abc" or a number too large for Int fail with InvalidHeight and leave the stored height
         * unchanged. The lower bound here is 1, but checkForm requires 90, so 50 is accepted while
         * typing and rejected on CreateCareer.
         */
        private fun changeHeight(height: String): Observable<Effect> =
            if (height.isEmpty()) {
                Observable.just(Effect.HeightChanged(null))
            } else if (height.toIntOrNull() != null) {
                checkValue(height.toInt(), 220, Effect.HeightChanged(height.toInt()), ValidationError.InvalidHeight)
            } else {
                Observable.error { FormError(listOf(ValidationError.InvalidHeight)) }
            }

        /**
         * Works like height with an upper bound of 200: "75" yields WeightChanged(75) and "201"
         * fails with InvalidWeight. checkForm later also requires at least 30.
         */
        private fun changeWeight(weight: String): Observable<Effect> =
            if (weight.isEmpty()) {
                Observable.just(Effect.WeightChanged(null))
            } else if (weight.toIntOrNull() != null) {
                checkValue(weight.toInt(), 200, Effect.WeightChanged(weight.toInt()), ValidationError.InvalidWeight)
            } else {
                Observable.error { FormError(listOf(ValidationError.InvalidWeight)) }
            }

        /**
         * Accepts 1..maxValue inclusive, so zero and negative values always fail with the given
         * error.
         */
        private fun checkValue(
            value: Int,
            maxValue: Int,
            effect: Effect,
            error: ValidationError
        ): Observable<Effect> = if (value in 1..maxValue) {
            Observable.just(effect)
        } else {
            Observable.error { FormError(listOf(error)) }
        }

        private fun changeLeague(league: LeagueEntity): Observable<Effect> =
            Observable.just(Effect.LeagueChanged(league))

        private fun changeTeamRole(teamRole: RugbyTeamRole): Observable<Effect> =
            Observable.just(Effect.TeamRoleChanged(teamRole))

        private fun hideTeamRoles(): Observable<Effect> =
            Observable.just(Effect.TeamRolesHided)

        private fun makeTeamRolesVisible(): Observable<Effect> =
            Observable.just(Effect.TeamRolesBecameVisible)

        /**
         * Only checks that the text parses as an Int. No range is applied here, so the
         * MIN_VALUE..MAX_VALUE bounds are enforced only by checkForm on submit.
         */
        private fun changeMatchesPlayed(matchesPlayed: String): Observable<Effect> =
            if (matchesPlayed.isEmpty()) {
                Observable.just(Effect.MatchesPlayedChanged(null))
            } else if (matchesPlayed.toIntOrNull() != null) {
                Observable.just(Effect.MatchesPlayedChanged(matchesPlayed.toInt()))
            } else {
                Observable.error {
                    FormError(listOf(ValidationError.InvalidMatchesPlayed))
                }
            }

        private fun noEffect(): Observable<Effect> =
            Observable.just(Effect.NoEffect)

        /**
         * startWith sits inside flatMapObservable, so LoadingStarted is emitted only after
         * checkForm succeeds; an invalid form goes straight to the error handler without touching
         * isLoading. LoadingStopped is emitted only after every step completes. A failure at any
         * step skips it, leaving ErrorCreatingCareer to reset isLoading.
         */
        private fun createCareer(state: State): Observable<Effect> =
            checkForm(state).flatMapObservable { form ->
                val height = form.height
                val weight = form.weight
                val league = form.league
                val teamRole = form.teamRole
                val matchesPlayed = form.matchesPlayed
                // Profile creation errors pass through parseErrorToNeedCompletedRegistration
                // first. The token refresh starts only after profile creation completes, and
                // career creation runs on the refresh result.
                createSportsmanProfileUseCase(
                    sportsmanProfile = state.sportsmanProfile,
                    idempotencyKey = createSportsmanProfileIdempotencyKey
                ).onErrorResumeNext(::parseErrorToNeedCompletedRegistration).andThen(refreshAccessTokenUseCase())
                    .flatMapCompletable {
                        // Every attempt reuses createCareerIdempotencyKey. league and teamRole may
                        // be null because checkForm does not require them.
                        createRugbyCareer(
                            height = height,
                            weight = weight,
                            matchesPlayed = matchesPlayed,
                            league = league,
                            teamRole = teamRole,
                            idempotencyKey = createCareerIdempotencyKey
                        )
                    }.andThen(markUserAsFinishedRegistrationUseCase())
                    .andThen(Observable.just<Effect>(Effect.LoadingStopped))
                    .startWith(Effect.LoadingStarted)
            }

        // Height must be 90..220, weight 30..200 and matches played, if set, 0..10000
        private fun checkForm(state: State): Single<CheckedForm> =
            Single.create { emitter ->
                if (state.height != null && state.height in 90..220
                    && state.weight != null && state.weight in 30..200
                    && (state.matchesPlayed == null || state.matchesPlayed in MIN_VALUE..MAX_VALUE)
                ) {
                    // takeUnless skips the callback when the subscriber has already disposed.
                    emitter.takeUnless { it.isDisposed }?.onSuccess(
                        CheckedForm(
                            height = state.height,
                            weight = state.weight,
                            league = state.league,
                            teamRole = state.teamRole,
                            matchesPlayed = state.matchesPlayed,
                        )
                    )
                } else {
                    // The error list is built separately from the success condition, so one
                    // failing field can add two entries. A null height adds both MissingHeight and
                    // InvalidHeight, while height 80 adds only MissingHeight. Weight behaves the
                    // same with 30..200.
                    val errors = mutableListOf<ValidationError>()

                    if (state.height == null || state.height !in 90..220) {
                        errors.add(ValidationError.MissingHeight)
                    }

                    if (state.height == null) {
                        errors.add(ValidationError.InvalidHeight)
                    }

                    if (state.weight == null || state.weight !in 30..200) {
                        errors.add(ValidationError.MissingWeight)
                    }

                    if (state.weight == null) {
                        errors.add(ValidationError.InvalidWeight)
                    }

                    // Matches played is optional: null passes, and a set value outside
                    // MIN_VALUE..MAX_VALUE is reported as MissingMatchesPlayed.
                    if (state.matchesPlayed != null && state.matchesPlayed !in MIN_VALUE..MAX_VALUE) {
                        errors.add(ValidationError.MissingMatchesPlayed)
                    }

                    // The FormError reaches the actor's error handler, which shows it as
                    // InvalidFormWithMessage.
                    emitter.takeUnless { it.isDisposed }?.onError(FormError(errors))
                }
            }

        /**
         * Each status the use case emits becomes its own effect. Any status other than Connected
         * counts as offline.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase().map {
                Effect.InternetConnectionStatus(it == ConnectionStatus.Connected)
            }
    }

    // Every field edit clears the error list, so stale messages disappear as soon as a value
    // changes. Choosing a team role also closes the role list, and loading flags change only
    // through their own effects.
    object RugbyCareerReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            Effect.NoEffect -> state
            is Effect.HeightChanged -> state.copy(height = effect.height, errors = emptyList())
            is Effect.WeightChanged -> state.copy(weight = effect.weight, errors = emptyList())
            is Effect.LeagueChanged -> state.copy(league = effect.league, errors = emptyList())
            Effect.TeamRolesBecameVisible -> state.copy(teamRolesVisible = true)
            Effect.TeamRolesHided -> state.copy(teamRolesVisible = false)
            is Effect.TeamRoleChanged -> state.copy(teamRole = effect.teamRole, errors =  emptyList(), teamRolesVisible = false)
            is Effect.MatchesPlayedChanged -> state.copy(matchesPlayed = effect.matchesPlayed, errors = emptyList())
            is Effect.InvalidForm -> state.copy(errors = effect.errors, allFieldsRequiredVisible = false)
            is Effect.InvalidFormWithMessage -> state.copy(errors = effect.errors, allFieldsRequiredVisible = true)
            // LoadingStarted and LoadingStopped are produced only by createCareer.
            Effect.LoadingStarted -> state.copy(isLoading = true)
            Effect.LoadingStopped -> state.copy(isLoading = false)
            is Effect.ErrorCreatingCareer -> state.copy(
                isLoading = false,
                error = effect.error
            )
            // Resets only error; form errors and allFieldsRequiredVisible keep their values.
            Effect.ClearErrorCreatingCareer -> state.copy(error = null)
            is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
        }
    }

    // Called for each wish/effect pair the actor produces. It returns null for every pair not
    // matched below, so most effects publish no news.
    object RugbyCareerNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when {
            wish == Wish.NavigateBack -> News.NavigatedBack
            // The actor answers ChooseLeague with a single NoEffect, so this news fires once per
            // click. It carries the profile's country and whether its experience is professional.
            wish == Wish.ChooseLeague -> News.ChooseLeaguesClicked(
                country = state.sportsmanProfile.country,
                isProfessional = state.sportsmanProfile.experience.isProfessional()
            )
            // LoadingStopped follows only a fully successful createCareer chain, so this pair
            // marks completion. LoadingStarted from the same wish does not match.
            wish == Wish.CreateCareer && effect == Effect.LoadingStopped -> News.SportsmanCareerCreated
            else -> null
        }
    }
}
