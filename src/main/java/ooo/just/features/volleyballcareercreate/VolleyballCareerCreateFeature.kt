/*
 * Drives the volleyball career creation form with MVICore: the UI sends Wishes,
 * VolleyballCareerActor turns each one into a stream of Effects, VolleyballCareerReducer folds
 * those Effects into an immutable State, and VolleyballCareerNewsPublisher turns some Wish/Effect
 * pairs into one-off News for navigation. The actor parses the height, weight and matches text
 * fields as they are typed. Submitting checks the whole form, then runs profile creation,
 * access-token refresh, career creation and marking registration finished, strictly in that order.
 * Any error from a Wish is caught at the end of the actor and becomes an error Effect, followed
 * after a fixed delay by a second Effect.
 */
package ooo.just.features.volleyballcareercreate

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
import ooo.just.domain.common.VolleyballTeamRole
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.usecases.CreateSportsmanProfileUseCase
import ooo.just.domain.usecases.MarkUserAsFinishedRegistrationUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.career.CreateVolleyballCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.volleyballcareercreate.VolleyballCareerCreateFeature.Wish
import ooo.just.features.volleyballcareercreate.VolleyballCareerCreateFeature.Effect
import ooo.just.features.volleyballcareercreate.VolleyballCareerCreateFeature.State
import ooo.just.features.volleyballcareercreate.VolleyballCareerCreateFeature.News

/**
 * Wires actor, reducer and news publisher into one feature; the bootstrapper sends
 * GetInternetConnectionStatus once at start, so isConnectToInternet is refreshed before the user
 * does anything.
 */
class VolleyballCareerCreateFeature(
    initialState: State,
    createVolleyballCareer: CreateVolleyballCareerUseCase,
    createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
    refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
    markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
): ActorReducerFeature<Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = { Observable.just(Wish.GetInternetConnectionStatus) },
    actor = VolleyballCareerActor(
        createVolleyballCareer = createVolleyballCareer,
        createSportsmanProfileUseCase = createSportsmanProfileUseCase,
        refreshAccessTokenUseCase = refreshAccessTokenUseCase,
        markUserAsFinishedRegistrationUseCase = markUserAsFinishedRegistrationUseCase,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
    ),
    reducer = VolleyballCareerReducer,
    newsPublisher = VolleyballCareerNewsPublisher,
) {

    // Form values stay null until the user enters them. isConnectToInternet starts as true until
    // the bootstrapped check reports otherwise. errors holds field validation results and is
    // emptied by any field change, while error holds a failed submission until
    // ClearErrorCreatingCareer arrives.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val height: Int? = null,
        val weight: Int? = null,
        val league: LeagueEntity? = null,
        val teamRole: VolleyballTeamRole? = null,
        val matchesPlayed: Int? = null,
        val isLoading: Boolean = false,
        val errors: List<ValidationError> = emptyList(),
        val teamRolesVisible: Boolean = false,
        val allFieldsRequiredVisible: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true,
    )

    // Numeric fields arrive as raw text so that the actor, not the UI, decides what counts as
    // empty, valid or invalid.
    sealed class Wish {
        class ChangeHeight(val height: String) : Wish()
        class ChangeWeight(val weight: String) : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()
        class ChangeTeamRole(val teamRole: VolleyballTeamRole) : Wish()
        class ChangeMatchesPlayed(val matchesPlayed: String) : Wish()
        object ChooseLeague : Wish()
        object ChooseTeamRole : Wish()
        object HideTeamRoles : Wish()
        object CloseLeagues : Wish()
        object CreateCareer : Wish()
        object NavigateBack : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    // NoEffect leaves State unchanged but still reaches the news publisher, which is how
    // ChooseLeague and NavigateBack produce News without touching State.
    sealed class Effect {
        class HeightChanged(val height: Int?) : Effect()
        class WeightChanged(val weight: Int?) : Effect()
        class LeagueChanged(val league: LeagueEntity) : Effect()
        class TeamRoleChanged(val teamRole: VolleyballTeamRole) : Effect()
        object TeamRolesHided : Effect()
        object TeamRolesBecameVisible : Effect()
        class MatchesPlayedChanged(val matchesPlayed: Int?) : Effect()
        class InvalidForm(val errors: List<ValidationError>) : Effect()
        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()
        object LoadingStarted : Effect()
        object LoadingStopped : Effect()
        class ErrorCreatingCareer(val error: Throwable?) : Effect()
        object ClearErrorCreatingCareer : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
        object NoEffect : Effect()
    }

    // One-off events for the screen's host; they are not kept in State, so a consumer that is not
    // subscribed when one is published does not see it.
    sealed class News {
        class ChooseLeaguesClicked(
            val country: CountryEntity?,
            val isProfessional: Boolean?
        ) : News()
        object NavigatedBack : News()
        object SportsmanCareerCreated : News()
    }

    // Singleton objects, so each error kind is one shared instance and lists of them compare by
    // identity.
    sealed class ValidationError : Exception() {
        object MissingHeight : ValidationError()
        object InvalidHeight : ValidationError()
        object MissingWeight : ValidationError()
        object InvalidWeight : ValidationError()
        object MissingTeamRole : ValidationError()
        object MissingPasses : ValidationError()
        object InvalidPasses : ValidationError()
        object MissingMatchesPlayed : ValidationError()
        object InvalidMatchesPlayed : ValidationError()
    }

    // Carries several field errors in one failure, so a single submit can report every bad field
    // at once; the actor's error handler tells it apart from other exceptions by type.
    class FormError(
        val errors: List<ValidationError>,
    ) : Exception()

    class VolleyballCareerActor(
        private val createVolleyballCareer: CreateVolleyballCareerUseCase,
        private val createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
        private val refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
        private val markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : Actor<State, Wish, Effect> {

        // Kept for the actor's lifetime so that repeated attempts are not created twice
        private val createSportsmanProfileIdempotencyKey = UUID.randomUUID().toString()
        /**
         * Separate from the profile key, so each of the two server calls carries its own key that
         * stays the same across retries from this actor instance.
         */
        private val createCareerIdempotencyKey = UUID.randomUUID().toString()

        /**
         * Every branch's stream ends in the same error handler, so a failed parse, a failed check
         * or a failed network call never terminates the feature. Results are moved to the main
         * thread, where the reducer runs and the UI reads State.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> =
            when (wish) {
                is Wish.ChangeHeight -> changeHeight(wish.height)
                is Wish.ChangeWeight -> changeWeight(wish.weight)
                is Wish.ChooseLeague -> noEffect()
                is Wish.ChangeLeague -> changeLeague(wish.league)
                is Wish.ChooseTeamRole -> makeTeamRolesVisible()
                is Wish.HideTeamRoles -> hideTeamRoles()
                is Wish.ChangeTeamRole -> changeTeamRole(wish.teamRole)
                is Wish.ChangeMatchesPlayed -> changeMatchesPlayed(wish.matchesPlayed)
                is Wish.CreateCareer -> createCareer(state)
                is Wish.CloseLeagues -> noEffect()
                is Wish.NavigateBack -> noEffect()
                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onErrorResumeNext { error: Throwable ->
                // Form errors are shown to the user; other errors are reported and cleared after a delay
                val isFormError = error is FormError
                // Only failures that are not FormError are reported to Crashlytics, after
                // ErrorParser turns them into a reportable form; user input mistakes are not
                // reported.
                if (!isFormError) {
                    FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
                }
                // Emits the error Effect at once, then one more Effect after TIME_TO_SHOW_ERROR
                // seconds. For a network failure that is ErrorCreatingCareer (isLoading false,
                // error set) and later ClearErrorCreatingCareer (error back to null). For a
                // FormError it is InvalidFormWithMessage followed by NoEffect, so the field errors
                // stay until the next field edit.
                Observable
                    .timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                    .map {
                        // The delayed Effect depends on the kind of error: only non-form failures
                        // need their message cleared on a timer.
                        when (error) {
                            is FormError -> Effect.NoEffect
                            else -> Effect.ClearErrorCreatingCareer
                        }
                    }
                    .startWith(
                        when (error) {
                            is FormError -> Effect.InvalidFormWithMessage(error.errors)
                            else -> Effect.ErrorCreatingCareer(error)
                        }
                    )
            }.observeOn(AndroidSchedulers.mainThread())

        /**
         * Empty text clears the field to null. "185" parses and lies in 1..220, so it yields
         * HeightChanged(185); "250" and "abc" both fail with InvalidHeight. On failure
         * State.height keeps its previous value, because no HeightChanged is emitted.
         */
        private fun changeHeight(height: String): Observable<Effect> {
            return when {
                height.isEmpty() -> Observable.just(Effect.HeightChanged(null))
                // toInt cannot throw here, because the guard already proved the text parses.
                height.toIntOrNull() != null -> {
                    checkValue(
                        value = height.toInt(),
                        maxValue = 220,
                        effect = Effect.HeightChanged(height.toInt()),
                        error = ValidationError.InvalidHeight
                    )
                }
                else -> Observable.error { FormError(listOf(ValidationError.InvalidHeight)) }
            }
        }

        /**
         * Works like changeHeight with an upper bound of 200: "75" yields WeightChanged(75), "0",
         * "-5", "201" or "7a" yield InvalidWeight, and empty text sets the weight to null.
         */
        private fun changeWeight(weight: String): Observable<Effect> {
            return when {
                weight.isEmpty() -> Observable.just(Effect.WeightChanged(null))
                weight.toIntOrNull() != null -> {
                    checkValue(
                        value = weight.toInt(),
                        maxValue = 200,
                        effect = Effect.WeightChanged(weight.toInt()),
                        error = ValidationError.InvalidWeight
                    )
                }
                else -> Observable.error { FormError(listOf(ValidationError.InvalidWeight)) }
            }
        }

        /**
         * The lower bound is fixed at 1, so zero and negative numbers are rejected while typing.
         * The stricter submit ranges are checked separately in checkForm.
         */
        private fun checkValue(
            value: Int,
            maxValue: Int,
            effect: Effect,
            error: ValidationError
        ): Observable<Effect> =
            when (value) {
                in 1..maxValue -> Observable.just(effect)
                else -> Observable.error { FormError(listOf(error)) }
            }

        private fun changeLeague(league: LeagueEntity): Observable<Effect> =
            Observable.just(Effect.LeagueChanged(league))

        private fun changeTeamRole(teamRole: VolleyballTeamRole): Observable<Effect> =
            Observable.just(Effect.TeamRoleChanged(teamRole))

        private fun hideTeamRoles(): Observable<Effect> =
            Observable.just(Effect.TeamRolesHided)

        private fun makeTeamRolesVisible(): Observable<Effect> =
            Observable.just(Effect.TeamRolesBecameVisible)

        /**
         * Unlike height and weight there is no range check while typing: "-3" is stored as -3, and
         * only checkForm rejects a value outside MIN_VALUE..MAX_VALUE. Non-numeric text fails with
         * InvalidMatchesPlayed.
         */
        private fun changeMatchesPlayed(matchesPlayed: String): Observable<Effect> =
            when {
                matchesPlayed.isEmpty() -> Observable.just(Effect.MatchesPlayedChanged(null))
                matchesPlayed.toIntOrNull() != null ->
                    Observable.just(Effect.MatchesPlayedChanged(matchesPlayed.toInt()))
                else -> Observable.error { FormError(listOf(ValidationError.InvalidMatchesPlayed)) }
            }

        /**
         * Used for Wishes whose only result is News, so the news publisher still gets an Effect to
         * react to.
         */
        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * If checkForm fails, its FormError reaches the handler in invoke and no loading is shown.
         * Otherwise LoadingStarted is emitted first, then the completables run one after another.
         * A profile-creation error first goes through parseErrorToNeedCompletedRegistration, and
         * the access token is fetched before career creation. LoadingStopped is emitted only after
         * every step completes. Any failure ends the stream with an error, which becomes
         * ErrorCreatingCareer and turns loading off.
         */
        private fun createCareer(state: State): Observable<Effect> {
            // The destructuring follows CheckedForm's property order (height, weight, league,
            // teamRole, matchesPlayed), so reordering that class would silently swap the values
            // passed on.
            return checkForm(state)
                .flatMapObservable { (height, weight, league, teamRole, matchesPlayed) ->
                    createSportsmanProfileUseCase(
                        sportsmanProfile = state.sportsmanProfile,
                        idempotencyKey = createSportsmanProfileIdempotencyKey
                    )
                        .onErrorResumeNext { parseErrorToNeedCompletedRegistration(it) }
                        .andThen(refreshAccessTokenUseCase())
                        .flatMapCompletable { accessToken ->
                            createVolleyballCareer(
                                height = height,
                                weight = weight,
                                matchesPlayed = matchesPlayed,
                                league = league,
                                teamRole = teamRole,
                                idempotencyKey = createCareerIdempotencyKey
                            )
                        }
                        .andThen(markUserAsFinishedRegistrationUseCase())
                        .andThen(Observable.just<Effect>(Effect.LoadingStopped))
                        .startWith(Effect.LoadingStarted)
                }
        }

        /**
         * Submission uses stricter ranges than typing: height 90..220 and weight 30..200. For
         * example, a height of 50 is accepted while typing but rejected here. matchesPlayed may be
         * null. League and team role are passed through as they are, so a null league or role does
         * not block submission here.
         */
        private fun checkForm(state: State): Single<CheckedForm> {
            return Single.create { emitter ->
                val height = state.height
                val weight = state.weight
                val matchesPlayed = state.matchesPlayed

                when {
                    (height != null && height in 90..220) &&
                        (weight != null && weight in 30..200) &&
                        (
                            matchesPlayed == null || matchesPlayed in MIN_VALUE..MAX_VALUE
                        ) -> {
                        // Skips emitting if the subscriber has already disposed, such as when the
                        // screen was closed while the check ran.
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(
                                CheckedForm(
                                    height = height,
                                    weight = weight,
                                    league = state.league,
                                    teamRole = state.teamRole,
                                    matchesPlayed = matchesPlayed
                                )
                            )
                        }
                    }
                    else -> {
                        // Gathers an error for every failing field instead of stopping at the
                        // first. For example, a null height and a weight of 250 give
                        // [MissingHeight, InvalidWeight].
                        val errors = mutableListOf<ValidationError>()
                        when {
                            height != null -> if (height !in 90..220) {
                                errors.add(ValidationError.InvalidHeight)
                            }
                            else -> errors.add(ValidationError.MissingHeight)
                        }

                        when {
                            weight != null ->
                                if (weight !in 30..200) {
                                    errors.add(ValidationError.InvalidWeight)
                                }
                            else -> errors.add(ValidationError.MissingWeight)
                        }

                        when {
                            // A null matchesPlayed adds no error, because that field is optional.
                            matchesPlayed != null -> {
                                if (matchesPlayed !in MIN_VALUE..MAX_VALUE) {
                                    errors.add(ValidationError.InvalidMatchesPlayed)
                                }
                            }
                        }

                        // Emits all collected errors at once, so the reducer receives them in a
                        // single InvalidFormWithMessage.
                        if (!emitter.isDisposed) {
                            emitter.onError(FormError(errors))
                        }
                    }
                }
            }
        }

        /**
         * Any status other than ConnectionStatus.Connected is treated as no connection.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase()
                .map { connectionStatus ->
                    Effect.InternetConnectionStatus(
                        connectionStatus == ConnectionStatus.Connected
                    )
                }
    }

    // Every field change empties errors, so stale validation messages disappear as soon as the
    // user edits something. Edits do not clear error; only ClearErrorCreatingCareer does.
    object VolleyballCareerReducer : Reducer<State, Effect> {
        /**
         * TeamRoleChanged also hides the role list, so choosing a role closes the picker. Of the
         * two error Effects, only InvalidFormWithMessage turns on allFieldsRequiredVisible.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.NoEffect -> state
                is Effect.HeightChanged ->
                    state.copy(
                        height = effect.height,
                        errors = emptyList()
                    )
                is Effect.WeightChanged ->
                    state.copy(
                        weight = effect.weight,
                        errors = emptyList()
                    )
                is Effect.LeagueChanged ->
                    state.copy(
                        league = effect.league,
                        errors = emptyList()
                    )
                is Effect.TeamRolesBecameVisible ->
                    state.copy(
                        teamRolesVisible = true
                    )
                is Effect.TeamRolesHided ->
                    state.copy(
                        teamRolesVisible = false
                    )
                is Effect.TeamRoleChanged ->
                    state.copy(
                        teamRole = effect.teamRole,
                        errors = emptyList(),
                        teamRolesVisible = false
                    )
                is Effect.MatchesPlayedChanged ->
                    state.copy(
                        matchesPlayed = effect.matchesPlayed,
                        errors = emptyList()
                    )
                is Effect.InvalidForm ->
                    state.copy(
                        errors = effect.errors,
                        allFieldsRequiredVisible = false,
                    )
                is Effect.InvalidFormWithMessage ->
                    state.copy(
                        errors = effect.errors,
                        allFieldsRequiredVisible = true,
                    )
                is Effect.LoadingStarted ->
                    state.copy(
                        isLoading = true,
                    )
                is Effect.LoadingStopped ->
                    state.copy(
                        isLoading = false,
                    )
                is Effect.ErrorCreatingCareer ->
                    state.copy(
                        isLoading = false,
                        error = effect.error
                    )
                is Effect.ClearErrorCreatingCareer ->
                    state.copy(
                        error = null
                    )
                is Effect.InternetConnectionStatus ->
                    state.copy(
                        isConnectToInternet = effect.isConnectToInternet
                    )
            }
    }

    // Runs for every Wish/Effect pair the actor produces and returns null when no News applies.
    object VolleyballCareerNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                // The actor emits a single NoEffect for this Wish, so exactly one NavigatedBack is
                // published each time.
                wish is Wish.NavigateBack -> {
                    News.NavigatedBack
                }
                // Passes the country and professional status from the profile, which the league
                // picker uses to filter leagues.
                wish is Wish.ChooseLeague -> {
                    News.ChooseLeaguesClicked(
                        country = state.sportsmanProfile.country,
                        isProfessional = state.sportsmanProfile.experience.isProfessional()
                    )
                }
                // LoadingStopped is emitted only after the whole create chain has succeeded, so
                // this marks a completed registration; LoadingStarted from the same Wish does not
                // match.
                wish is Wish.CreateCareer && effect is Effect.LoadingStopped -> {
                    News.SportsmanCareerCreated
                }
                else -> null
            }
    }

    // Holds the values that passed checkForm, with height and weight made non-null, so
    // createCareer does not need null checks.
    data class CheckedForm(
        val height: Int,
        val weight: Int,
        val league: LeagueEntity? = null,
        val teamRole: VolleyballTeamRole? = null,
        val matchesPlayed: Int? = null,
    )
}
