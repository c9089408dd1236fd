/*
 * Runs a form where a sportsman enters height, weight, league, team roles and matches played, and
 * then creates their sportsman profile and fitness career. The UI sends Wishes to
 * FitnessCareerActor, which parses and validates input or runs the use cases, and turns each Wish
 * into a stream of Effects. FitnessCareerReducer folds those Effects into the immutable State.
 * FitnessCareerNewsPublisher turns some Wish and Effect pairs into one-off News for navigation.
 * Any error in an actor branch becomes an error Effect that is shown at once and reset after a
 * delay.
 */
package ooo.just.features.fitnesscareercreate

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
import ooo.just.domain.common.FitnessTeamRole
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.usecases.CreateSportsmanProfileUseCase
import ooo.just.domain.usecases.MarkUserAsFinishedRegistrationUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.career.CreateFitnessCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.fitnesscareercreate.FitnessCareerCreateFeature.Wish
import ooo.just.features.fitnesscareercreate.FitnessCareerCreateFeature.Effect
import ooo.just.features.fitnesscareercreate.FitnessCareerCreateFeature.State
import ooo.just.features.fitnesscareercreate.FitnessCareerCreateFeature.News

/**
 * Builds the MVICore feature from the actor, reducer and news publisher defined below. The
 * bootstrapper sends GetInternetConnectionStatus once at start, so connectivity is tracked before
 * any user input arrives.
 */
class FitnessCareerCreateFeature(
    initialState: State,
    createFitnessCareer: CreateFitnessCareerUseCase,
    createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
    refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
    markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = { Observable.just(Wish.GetInternetConnectionStatus) },
    actor = FitnessCareerActor(
        createFitnessCareer = createFitnessCareer,
        createSportsmanProfileUseCase = createSportsmanProfileUseCase,
        refreshAccessTokenUseCase = refreshAccessTokenUseCase,
        markUserAsFinishedRegistrationUseCase = markUserAsFinishedRegistrationUseCase,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase,
    ),
    reducer = FitnessCareerReducer,
    newsPublisher = FitnessCareerNewsPublisher,
) {
    // One-shot events for the screen host. ChooseLeaguesClicked carries the profile's country and
    // its experience's isProfessional() value, so the league picker opens with them.
    sealed class News {
        object NavigatedBack : News()

        object SportsmanCareerCreated : News()

        class ChooseLeaguesClicked(
            val country: CountryEntity?,
            val isProfessional: Boolean?,
        ) : News()
    }
    // A null height, weight or matchesPlayed means the field is empty. teamRoles starts with every
    // FitnessTeamRole in entries order, each paired with false, and stays so until a
    // ChangeTeamRole replaces the whole list. errors holds field validation results, while error
    // holds the last failure from career creation until ClearErrorCreatingCareer resets it.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val height: Int? = null,
        val weight: Int? = null,
        val league: LeagueEntity? = null,
        val teamRoles: List<Pair<FitnessTeamRole, Boolean>> = FitnessTeamRole.entries.map { it to false },
        val matchesPlayed: Int? = null,
        val isLoading: Boolean = false,
        val errors: List<ValidationError> = emptyList(),
        val teamRolesVisible: Boolean = false,
        val allFieldsRequiredVisible: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true,
    )

    // Text-valued wishes carry the raw field text; FitnessCareerActor parses it to Int and
    // validates it.
    sealed class Wish {
        object NavigateBack : Wish()

        object ChooseLeague : Wish()

        object CloseLeagues : Wish()

        object ChooseTeamRole : Wish()

        object HideTeamRoles : Wish()

        class ChangeHeight(val height: String) : Wish()

        class ChangeWeight(val weight: String) : Wish()

        class ChangeLeague(val league: LeagueEntity) : Wish()

        class ChangeTeamRole(val teamRoles: List<Pair<FitnessTeamRole, Boolean>>) : Wish()

        class ChangeMatchesPlayed(val matchesPlayed: String) : Wish()

        object CreateCareer : Wish()

        object GetInternetConnectionStatus : Wish()
    }

    sealed class Effect {
        object NoEffect : Effect()

        class HeightChanged(
            val height: Int?,
        ) : Effect()

        class WeightChanged(
            val weight: Int?,
        ) : Effect()

        class LeagueChanged(
            val league: LeagueEntity,
        ) : Effect()

        object TeamRolesBecameVisible : Effect()

        object TeamRolesHided : Effect()

        class TeamRoleChanged(
            val teamRoles: List<Pair<FitnessTeamRole, Boolean>>,
        ) : Effect()

        class MatchesPlayedChanged(
            val matchesPlayed: Int?,
        ) : Effect()

        class InvalidForm(
            val errors: List<ValidationError>,
        ) : Effect()

        class InvalidFormWithMessage(
            val errors: List<ValidationError>,
        ) : Effect()

        object LoadingStarted : Effect()

        object LoadingStopped : Effect()

        class ErrorCreatingCareer(
            val error: Throwable?,
        ) : Effect()

        object ClearErrorCreatingCareer : Effect()

        class InternetConnectionStatus(
            val isConnectToInternet: Boolean,
        ) : Effect()
    }

    // Validated snapshot of State in which height and weight are non-null; only checkForm builds
    // one, and only after its range checks pass.
    data class CheckedForm(
        val height: Int,
        val weight: Int,
        val league: LeagueEntity? = null,
        val teamRoles: List<Pair<FitnessTeamRole, Boolean>>,
        val matchesPlayed: Int? = null,
    )

    class FitnessCareerActor(
        private val createFitnessCareer: CreateFitnessCareerUseCase,
        private val createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
        private val refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
        private val markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : Actor<State, Wish, Effect> {
        /**
         * Both keys are created once per actor instance, so a CreateCareer repeated after a
         * failure passes the same keys again rather than fresh ones.
         */
        private val createSportsmanProfileIdempotencyKey = UUID.randomUUID().toString()
        private val createCareerIdempotencyKey = UUID.randomUUID().toString()

        override fun invoke(
            state: State,
            wish: Wish,
        ): Observable<out Effect> {
            return when (wish) {
                is Wish.ChangeHeight -> changeHeight(wish.height)
                is Wish.ChangeWeight -> changeWeight(wish.weight)
                // Yields only NoEffect, yet MVICore still hands this wish to the news publisher,
                // which emits ChooseLeaguesClicked.
                Wish.ChooseLeague -> noEffect()
                is Wish.ChangeLeague -> changeLeague(wish.league)
                Wish.ChooseTeamRole -> makeTeamRolesVisible()
                Wish.HideTeamRoles -> hideTeamRoles()
                is Wish.ChangeTeamRole -> changeTeamRole(wish.teamRoles)
                is Wish.ChangeMatchesPlayed -> changeMatchesPlayed(wish.matchesPlayed)
                // The whole state is passed in because validation and the use cases read every
                // form field at once.
                Wish.CreateCareer -> createCareer(state)
                Wish.CloseLeagues -> noEffect()
                Wish.NavigateBack -> noEffect()
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onErrorResumeNext { error: Throwable ->
                // Show the error first, then reset it after a short delay
                val isFormError = error is FormError
                // Only non-form errors are recorded to Crashlytics; a FormError comes from user
                // input.
                if (!isFormError) {
                    FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
                }
                // A FormError becomes InvalidFormWithMessage, which sets errors and
                // allFieldsRequiredVisible; anything else becomes ErrorCreatingCareer, which also
                // ends loading.
                val errorState =
                    if (isFormError) {
                        Effect.InvalidFormWithMessage(error.errors)
                    } else {
                        Effect.ErrorCreatingCareer(error)
                    }
                // Emits errorState at once, then after TIME_TO_SHOW_ERROR seconds emits
                // ClearErrorCreatingCareer for failures, or NoEffect for form errors, so field
                // errors stay until the next accepted input clears them.
                Observable
                    .timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                    .map {
                        if (error is FormError) Effect.NoEffect else Effect.ClearErrorCreatingCareer
                    }
                    .startWith(errorState)
            }.observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * "" gives HeightChanged(null). "180" passes checkValue's 1..220 and gives
         * HeightChanged(180). "0", "250", "abc", "1.8" or text too large for Int (toIntOrNull
         * returns null) fail with InvalidHeight. A value like 50 is accepted here but rejected by
         * checkForm, which requires 90..220.
         */
        private fun changeHeight(height: String): Observable<Effect> =
            when {
                height.isEmpty() -> Observable.just(Effect.HeightChanged(null))
                height.toIntOrNull() != null ->
                    checkValue(
                        height.toInt(),
                        220,
                        Effect.HeightChanged(height.toInt()),
                        ValidationError.InvalidHeight,
                    )
                else -> Observable.error { FormError(listOf(ValidationError.InvalidHeight)) }
            }

        /**
         * Same parsing as changeHeight, with a 1..200 range here against 30..200 in checkForm; for
         * example "20" is stored but fails on submit.
         */
        private fun changeWeight(weight: String): Observable<Effect> =
            when {
                weight.isEmpty() -> Observable.just(Effect.WeightChanged(null))
                weight.toIntOrNull() != null ->
                    checkValue(
                        weight.toInt(),
                        200,
                        Effect.WeightChanged(weight.toInt()),
                        ValidationError.InvalidWeight,
                    )
                else -> Observable.error { FormError(listOf(ValidationError.InvalidWeight)) }
            }

        /**
         * Accepts 1..maxValue inclusive, so zero and negatives fail. The error supplier builds the
         * FormError only when the Observable is subscribed.
         */
        private fun checkValue(
            value: Int,
            maxValue: Int,
            effect: Effect,
            error: ValidationError,
        ): Observable<Effect> = if (value in 1..maxValue) {
            Observable.just(effect)
        } else {
            Observable.error { FormError(listOf(error)) }
        }

        private fun changeLeague(league: LeagueEntity): Observable<Effect> = Observable.just(Effect.LeagueChanged(league))

        private fun changeTeamRole(teamRole: List<Pair<FitnessTeamRole, Boolean>>): Observable<Effect> =
            Observable.just(Effect.TeamRoleChanged(teamRole))

        private fun hideTeamRoles(): Observable<Effect> = Observable.just(Effect.TeamRolesHided)

        private fun makeTeamRolesVisible(): Observable<Effect> = Observable.just(Effect.TeamRolesBecameVisible)

        /**
         * Any Int is stored here, including negatives; the MIN_VALUE..MAX_VALUE range is enforced
         * only by checkForm at submit.
         */
        private fun changeMatchesPlayed(matchesPlayed: String): Observable<Effect> =
            when {
                matchesPlayed.isEmpty() -> Observable.just(Effect.MatchesPlayedChanged(null))
                matchesPlayed.toIntOrNull() != null -> Observable.just(Effect.MatchesPlayedChanged(matchesPlayed.toInt()))
                else -> Observable.error { FormError(listOf(ValidationError.InvalidMatchesPlayed)) }
            }

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * Steps run strictly in order: validate, create the profile, refresh the access token,
         * create the career, mark registration finished, then emit LoadingStopped. startWith puts
         * LoadingStarted before the chain, but only if checkForm succeeds, because
         * flatMapObservable never runs on a FormError. If any step fails, LoadingStopped is never
         * emitted and the handler in invoke emits ErrorCreatingCareer instead. Profile-creation
         * errors first pass through parseErrorToNeedCompletedRegistration.
         */
        private fun createCareer(state: State): Observable<Effect> =
            checkForm(state).flatMapObservable { form ->
                createSportsmanProfileUseCase(
                    state.sportsmanProfile,
                    createSportsmanProfileIdempotencyKey,
                )
                    .onErrorResumeNext { parseErrorToNeedCompletedRegistration(it) }
                    .andThen(refreshAccessTokenUseCase.invoke())
                    .flatMapCompletable {
                        // The refreshed value itself is not passed on; it only has to finish
                        // before the career is created.
                        createFitnessCareer(
                            form.height,
                            form.weight,
                            form.matchesPlayed,
                            form.league,
                            form.teamRoles,
                            createCareerIdempotencyKey,
                        )
                    }
                    .andThen(markUserAsFinishedRegistrationUseCase())
                    .andThen(Observable.just<Effect>(Effect.LoadingStopped))
                    .startWith(Effect.LoadingStarted)
            }

        /**
         * Passes when height is in 90..220, weight in 30..200, and matchesPlayed is null or in
         * MIN_VALUE..MAX_VALUE; league and team roles are not checked. Each emitter call is
         * skipped once the subscriber has disposed.
         */
        private fun checkForm(state: State) =
            Single.create<CheckedForm> { emitter ->
                if (state.height != null &&
                    state.height in 90..220 &&
                    state.weight != null &&
                    state.weight in 30..200 &&
                    (
                        state.matchesPlayed == null ||
                            state.matchesPlayed in MIN_VALUE..MAX_VALUE
                    )
                ) {
                    emitter.takeUnless { it.isDisposed }?.onSuccess(
                        CheckedForm(
                            height = state.height,
                            weight = state.weight,
                            league = state.league,
                            teamRoles = state.teamRoles,
                            matchesPlayed = state.matchesPlayed,
                        ),
                    )
                } else {
                    // Collects every failing field, not just the first. For example, height null
                    // with weight 250 gives [MissingHeight, InvalidHeight, MissingWeight]. A
                    // non-null height outside 90..220 adds only MissingHeight.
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
                    if (state.matchesPlayed != null && state.matchesPlayed !in MIN_VALUE..MAX_VALUE) {
                        errors.add(ValidationError.MissingMatchesPlayed)
                    }

                    emitter.takeUnless { it.isDisposed }?.onError(FormError(errors))
                }
            }

        /**
         * Maps each emitted ConnectionStatus to one InternetConnectionStatus effect, true only for
         * Connected.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> = getInternetConnectionStatusUseCase.invoke()
            .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
    }

    // Markers for single field problems; the actor's error handler never receives them alone, only
    // bundled in a FormError.
    sealed class ValidationError : Exception() {
        object MissingHeight : ValidationError()

        object InvalidHeight : ValidationError()

        object MissingWeight : ValidationError()

        object InvalidWeight : ValidationError()

        object MissingPasses : ValidationError()

        object InvalidPasses : ValidationError()

        object MissingTeamRole : ValidationError()

        object MissingMatchesPlayed : ValidationError()

        object InvalidMatchesPlayed : ValidationError()
    }

    // The only exception type the actor's handler treats as a form error; any other Throwable is
    // handled as a creation failure.
    class FormError(val errors: List<ValidationError>) : Exception()

    // Every field-value effect clears errors, so a shown error list stays until the next accepted
    // input. Visibility and loading effects leave errors untouched.
    object FitnessCareerReducer : Reducer<State, Effect> {
        override fun invoke(
            state: State,
            effect: Effect,
        ): State =
            when (effect) {
                Effect.NoEffect -> state
                is Effect.HeightChanged -> state.copy(height = effect.height, errors = emptyList())
                is Effect.WeightChanged -> state.copy(weight = effect.weight, errors = emptyList())
                is Effect.LeagueChanged -> state.copy(league = effect.league, errors = emptyList())
                // Opens the team-role picker; TeamRoleChanged closes it again as it stores the new
                // selection.
                Effect.TeamRolesBecameVisible -> state.copy(teamRolesVisible = true)
                Effect.TeamRolesHided -> state.copy(teamRolesVisible = false)
                is Effect.TeamRoleChanged ->
                    state.copy(
                        teamRoles = effect.teamRoles,
                        errors = emptyList(),
                        teamRolesVisible = false,
                    )
                is Effect.MatchesPlayedChanged ->
                    state.copy(
                        matchesPlayed = effect.matchesPlayed,
                        errors = emptyList(),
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
                Effect.LoadingStarted -> state.copy(isLoading = true)
                Effect.LoadingStopped -> state.copy(isLoading = false)
                is Effect.ErrorCreatingCareer -> state.copy(isLoading = false, error = effect.error)
                // Resets only error; errors from validation are left in place.
                Effect.ClearErrorCreatingCareer -> state.copy(error = null)
                is Effect.InternetConnectionStatus ->
                    state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
    }

    // Most wish and effect pairs map to null, so they publish no news.
    object FitnessCareerNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(
            wish: Wish,
            effect: Effect,
            state: State,
        ): News? =
            when {
                // ChooseLeague and NavigateBack each produce a single NoEffect, so each of these
                // news items fires once per wish.
                wish == Wish.NavigateBack -> News.NavigatedBack
                wish == Wish.ChooseLeague ->
                    News.ChooseLeaguesClicked(
                        state.sportsmanProfile.country,
                        state.sportsmanProfile.experience.isProfessional(),
                    )
                // LoadingStopped comes only at the end of a fully completed createCareer chain, so
                // this news item means the profile, the career and the finished-registration mark
                // all succeeded.
                wish == Wish.CreateCareer && effect == Effect.LoadingStopped ->
                    News.SportsmanCareerCreated
                else -> null
            }
    }
}
