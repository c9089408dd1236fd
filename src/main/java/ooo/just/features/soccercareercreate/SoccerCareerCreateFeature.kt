/*
 * Drives the soccer career creation form as an MVICore feature. View wishes go to the actor, which
 * turns them into effect streams; the reducer folds each effect into an immutable State; and the
 * news publisher turns some wish and effect pairs into one-off events for navigation and
 * completion. Field edits parse and range-check raw text. A create request validates the whole
 * State, then chains profile creation, token refresh, career creation and marking registration as
 * finished. Any failure in an actor stream becomes error effects instead of ending the feature,
 * and every effect is delivered on the Android main thread.
 */
package ooo.just.features.soccercareercreate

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
import ooo.just.domain.common.SoccerTeamRole
import ooo.just.domain.common.StrongLeg
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.usecases.CreateSportsmanProfileUseCase
import ooo.just.domain.usecases.MarkUserAsFinishedRegistrationUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.career.CreateSoccerCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.soccercareercreate.SoccerCareerCreateFeature.Wish
import ooo.just.features.soccercareercreate.SoccerCareerCreateFeature.Effect
import ooo.just.features.soccercareercreate.SoccerCareerCreateFeature.State
import ooo.just.features.soccercareercreate.SoccerCareerCreateFeature.News

/**
 * Wires the actor, reducer and news publisher objects declared below into one feature. The use
 * cases are passed straight through to the actor, which is the only part that calls them. The
 * bootstrapper emits a single connection-status wish when the feature starts.
 */
class SoccerCareerCreateFeature(
    initialState: State,
    createSoccerCareer: CreateSoccerCareerUseCase,
    createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
    refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
    markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = {
        Observable.just(Wish.GetInternetConnectionStatus)
    },
    actor = SoccerCareerActor(
        createSoccerCareer = createSoccerCareer,
        createSportsmanProfileUseCase = createSportsmanProfileUseCase,
        refreshAccessTokenUseCase = refreshAccessTokenUseCase,
        markUserAsFinishedRegistrationUseCase = markUserAsFinishedRegistrationUseCase,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
    ),
    reducer = SoccerCareerReducer,
    newsPublisher = SoccerCareerNewsPublisher
) {

    // Inputs from the view. Numeric fields arrive as raw text, so parsing and its errors happen in
    // the actor rather than in the view.
    sealed class Wish {
        class ChangeHeight(val height: String) : Wish()
        class ChangeWeight(val weight: String) : Wish()
        object ChooseLeague : Wish()
        object CloseLeagues : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()
        object ChooseTeamRole : Wish()
        object HideTeamRoles : Wish()
        class ChangeTeamRole(val teamRole: SoccerTeamRole) : Wish()
        object ChooseStrongLegs : Wish()
        object HideStrongLegs : Wish()
        class ChangeStrongLeg(val strongLeg: StrongLeg) : Wish()
        class ChangeMatchesPlayed(val matchesPlayed: String) : Wish()
        class ChangeGoals(val goals: String) : Wish()
        class ChangePasses(val passes: String) : Wish()
        object CreateCareer : Wish()
        object NavigateBack : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    // Effects are the only way State changes. Numeric effects carry null when the user cleared the
    // field, which the reducer stores as "not entered".
    sealed class Effect {
        class HeightChanged(val height: Int?) : Effect()
        class WeightChanged(val weight: Int?) : Effect()
        class LeagueChanged(val league: LeagueEntity) : Effect()
        object TeamRolesBecameVisible : Effect()
        object TeamRolesHided : Effect()
        class TeamRoleChanged(val teamRole: SoccerTeamRole) : Effect()
        object StrongLegsBecameVisible : Effect()
        object StrongLegsHided : Effect()
        class StrongLegChanged(val strongLeg: StrongLeg) : Effect()
        class MatchesPlayedChanged(val matchesPlayed: Int?) : Effect()
        class GoalsChanged(val goals: Int?) : Effect()
        class PassesChanged(val passes: Int?) : Effect()
        class InvalidForm(val errors: List<ValidationError>) : Effect()
        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()
        object LoadingStarted : Effect()
        object LoadingStopped : Effect()
        class ErrorCreatingCareer(val error: Throwable?) : Effect()
        object ClearErrorCreatingCareer : Effect()
        object NoEffect : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    // One-off events for the host screen that are not kept in State. ChooseLeaguesClicked carries
    // the profile's country and professional flag so the league picker can be filtered.
    sealed class News {
        class ChooseLeaguesClicked(
            val country: CountryEntity?,
            val isProfessional: Boolean?
        ) : News()
        object SportsmanCareerCreated : News()
        object NavigatedBack : News()
    }

    // Nullable fields stay null until the user enters them. The reducer replaces errors wholesale
    // on invalid-form effects and empties it on any field edit. isConnectToInternet assumes a
    // connection until the bootstrapped check reports otherwise.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val height: Int? = null,
        val weight: Int? = null,
        val league: LeagueEntity? = null,
        val teamRole: SoccerTeamRole? = null,
        val strongLeg: StrongLeg? = null,
        val matchesPlayed: Int? = null,
        val passes: Int? = null,
        val goals: Int? = null,
        val isLoading: Boolean = false,
        val errors: List<ValidationError> = emptyList(),
        val teamRolesVisible: Boolean = false,
        val strongLegsVisible: Boolean = false,
        val allFieldsRequiredVisible: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    // Snapshot built by checkForm only after validation passes, so height and weight are non-null
    // here. The remaining fields stay optional and are forwarded to the career request as they
    // are.
    data class CheckedForm(
        val height: Int,
        val weight: Int,
        val league: LeagueEntity? = null,
        val teamRole: SoccerTeamRole? = null,
        val strongLeg: StrongLeg? = null,
        val matchesPlayed: Int? = null,
        val passes: Int? = null,
        val goals: Int? = null
    )

    class SoccerCareerActor(
        private val createSoccerCareer: CreateSoccerCareerUseCase,
        private val createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
        private val refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
        private val markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        // Kept for the actor's lifetime so that retried requests are not duplicated on the server
        private val createSportsmanProfileIdempotencyKey: String = UUID.randomUUID().toString()
        // Both keys are created once per actor instance, so every retry from the same feature
        // reuses them, while a newly built feature gets fresh keys.
        private val createCareerIdempotencyKey: String = UUID.randomUUID().toString()

        // Every branch yields an Observable of effects, so the error handler and observeOn below
        // apply uniformly to all wishes, including the network-backed ones.
        override fun invoke(state: State, wish: Wish): Observable<Effect> = when (wish) {
            is Wish.ChangeHeight -> changeHeight(wish.height)
            is Wish.ChangeWeight -> changeWeight(wish.weight)
            // Produces no state change; the news publisher reacts to this wish directly and opens
            // the league picker.
            Wish.ChooseLeague -> noEffect()
            is Wish.ChangeLeague -> changeLeague(wish.league)
            Wish.CloseLeagues -> noEffect()
            Wish.ChooseTeamRole -> makeTeamRolesVisible()
            Wish.HideTeamRoles -> hideTeamRoles()
            is Wish.ChangeTeamRole -> changeTeamRole(wish.teamRole)
            Wish.ChooseStrongLegs -> makeStrongLegsVisible()
            Wish.HideStrongLegs -> hideStrongLegs()
            is Wish.ChangeStrongLeg -> changeStrongLeg(wish.strongLeg)
            is Wish.ChangeMatchesPlayed -> changeMatchesPlayed(wish.matchesPlayed)
            is Wish.ChangeGoals -> changeGoals(wish.goals)
            is Wish.ChangePasses -> changePasses(wish.passes)
            // Receives the current State, because submission validates the values already reduced
            // into it rather than any wish payload.
            Wish.CreateCareer -> createCareer(state)
            Wish.NavigateBack -> noEffect()
            Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
        }.onErrorResumeNext { error: Throwable ->
            if (error !is FormError) {
                // Validation failures are expected user input and are not reported. Every other
                // error is passed through ErrorParser and recorded in Crashlytics.
                FirebaseCrashlyticsManager.recordException(
                    throwable = ErrorParser.parseError(error)
                )
            }
            // Shows the error right away and clears it again after three seconds
            Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS).map {
                // For form errors the delayed emission is NoEffect, so validation messages stay in
                // State until the next field edit clears them. A network error is cleared from
                // State when the timer fires.
                if (error is FormError) Effect.NoEffect else Effect.ClearErrorCreatingCareer
            }.startWith(
                if (error is FormError) Effect.InvalidFormWithMessage(error.errors)
                else Effect.ErrorCreatingCareer(error)
            )
        }.observeOn(AndroidSchedulers.mainThread())

        // Example: "180" passes checkValue and emits HeightChanged(180). "" clears the height to
        // null. "abc", "0" or an overflowing "99999999999", for which toIntOrNull returns null,
        // each become FormError(InvalidHeight).
        private fun changeHeight(height: String): Observable<Effect> = when {
            height.isEmpty() -> Observable.just(Effect.HeightChanged(null))
            height.toIntOrNull() != null -> checkValue(
                value = height.toInt(),
                maxValue = 220,
                effect = Effect.HeightChanged(height.toInt()),
                error = ValidationError.InvalidHeight
            )
            else -> Observable.error { FormError(listOf(ValidationError.InvalidHeight)) }
        }

        // Same pattern as height, with an upper bound of 200; "250" fails, and "" clears the
        // weight to null.
        private fun changeWeight(weight: String): Observable<Effect> = when {
            weight.isEmpty() -> Observable.just(Effect.WeightChanged(null))
            weight.toIntOrNull() != null -> checkValue(
                value = weight.toInt(),
                maxValue = 200,
                effect = Effect.WeightChanged(weight.toInt()),
                error = ValidationError.InvalidWeight
            )
            else -> Observable.error { FormError(listOf(ValidationError.InvalidWeight)) }
        }

        // The range is inclusive from 1. With maxValue 200, 0 and 201 fail and 200 passes. A
        // failure is raised as FormError so the shared handler in invoke shows it as a form
        // message.
        private fun checkValue(
            value: Int,
            maxValue: Int,
            effect: Effect,
            error: ValidationError
        ): Observable<Effect> = when (value) {
            in 1..maxValue -> Observable.just(effect)
            else -> Observable.error { FormError(listOf(error)) }
        }

        private fun changeLeague(league: LeagueEntity): Observable<Effect> =
            Observable.just(Effect.LeagueChanged(league))

        private fun changeTeamRole(teamRole: SoccerTeamRole): Observable<Effect> =
            Observable.just(Effect.TeamRoleChanged(teamRole))

        private fun hideTeamRoles(): Observable<Effect> = Observable.just(Effect.TeamRolesHided)

        private fun makeTeamRolesVisible(): Observable<Effect> = Observable.just(Effect.TeamRolesBecameVisible)

        private fun makeStrongLegsVisible(): Observable<Effect> = Observable.just(Effect.StrongLegsBecameVisible)

        private fun hideStrongLegs(): Observable<Effect> = Observable.just(Effect.StrongLegsHided)

        private fun changeStrongLeg(strongLeg: StrongLeg): Observable<Effect> =
            Observable.just(Effect.StrongLegChanged(strongLeg))

        // Any integer is accepted here, including negative values such as "-5". Range limits for
        // this field, goals and passes are only enforced by checkForm at submission.
        private fun changeMatchesPlayed(matchesPlayed: String): Observable<Effect> = when {
            matchesPlayed.isEmpty() -> Observable.just(Effect.MatchesPlayedChanged(null))
            matchesPlayed.toIntOrNull() != null -> Observable.just(
                Effect.MatchesPlayedChanged(matchesPlayed.toInt())
            )
            else -> Observable.error {
                FormError(listOf(ValidationError.InvalidMatchesPlayed))
            }
        }

        private fun changeGoals(goals: String): Observable<Effect> = when {
            goals.isEmpty() -> Observable.just(Effect.GoalsChanged(null))
            goals.toIntOrNull() != null -> Observable.just(Effect.GoalsChanged(goals.toInt()))
            else -> Observable.error { FormError(listOf(ValidationError.InvalidGoals)) }
        }

        private fun changePasses(passes: String): Observable<Effect> = when {
            passes.isEmpty() -> Observable.just(Effect.PassesChanged(null))
            passes.toIntOrNull() != null -> Observable.just(Effect.PassesChanged(passes.toInt()))
            else -> Observable.error { FormError(listOf(ValidationError.InvalidPasses)) }
        }

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        // LoadingStarted is emitted only if checkForm succeeds, because it sits inside
        // flatMapObservable. An invalid form therefore produces only InvalidFormWithMessage. Each
        // step starts only after the previous one completes, and LoadingStopped is emitted only
        // when the whole chain succeeds. Profile-creation errors are passed through
        // parseErrorToNeedCompletedRegistration before the chain continues.
        private fun createCareer(state: State): Observable<Effect> = checkForm(state).flatMapObservable { form ->
            createSportsmanProfileUseCase.invoke(
                sportsmanProfile = state.sportsmanProfile,
                idempotencyKey = createSportsmanProfileIdempotencyKey
            ).onErrorResumeNext(::parseErrorToNeedCompletedRegistration)
                .andThen(refreshAccessTokenUseCase.invoke())
                .flatMapCompletable {
                    // Runs only after the token refresh has succeeded, so the career request is
                    // sent with the refreshed access token state.
                    createSoccerCareer.invoke(
                        height = form.height,
                        weight = form.weight,
                        strongLeg = form.strongLeg,
                        level = form.league,
                        teamRole = form.teamRole,
                        matchesPlayed = form.matchesPlayed,
                        passes = form.passes,
                        goals = form.goals,
                        idempotencyKey = createCareerIdempotencyKey
                    )
                }
                .andThen(markUserAsFinishedRegistrationUseCase.invoke())
                .andThen(Observable.just<Effect>(Effect.LoadingStopped))
                .startWith(Effect.LoadingStarted)
        }

        // Collects every validation error in one pass instead of stopping at the first, so the
        // view can mark all bad fields together. The isDisposed checks avoid emitting to a
        // subscriber that has already gone away.
        private fun checkForm(state: State) = Single.create<CheckedForm> { emitter ->
            val errors = mutableListOf<ValidationError>()
            val heightCheckError: ValidationError? = when {
                state.height == null -> ValidationError.MissingHeight
                // Submission uses a narrower range than changeHeight. Example: 85 is accepted
                // while typing (1..220) but yields MissingHeight here (90..220).
                state.height !in 90..220 -> ValidationError.MissingHeight
                else -> null
            }
            heightCheckError?.let(errors::add)
            // A null height therefore contributes two errors, MissingHeight and InvalidHeight.
            // Weight below follows the same pattern.
            if (state.height == null) errors.add(ValidationError.InvalidHeight)
            val weightCheckError: ValidationError? = when {
                state.weight == null -> ValidationError.MissingWeight
                // As with height, a weight of 20 passes changeWeight (1..200) but fails here
                // (30..200).
                state.weight !in 30..200 -> ValidationError.MissingWeight
                else -> null
            }
            weightCheckError?.let(errors::add)
            if (state.weight == null) errors.add(ValidationError.InvalidWeight)
            // Matches played, passes and goals are optional: null adds no error, and only a
            // present value outside MIN_VALUE..MAX_VALUE does.
            val matchesPlayedCheckError = when {
                state.matchesPlayed == null -> null
                state.matchesPlayed < MIN_VALUE -> ValidationError.MissingMatchesPlayed
                state.matchesPlayed > MAX_VALUE -> ValidationError.MissingMatchesPlayed
                else -> null
            }
            matchesPlayedCheckError?.let(errors::add)
            val passesCheckError = when {
                state.passes == null -> null
                state.passes < MIN_VALUE -> ValidationError.MissingPasses
                state.passes > MAX_VALUE -> ValidationError.MissingPasses
                else -> null
            }
            passesCheckError?.let(errors::add)
            val goalsCheckError = when {
                state.goals == null -> null
                state.goals < MIN_VALUE -> ValidationError.MissingGoals
                state.goals > MAX_VALUE -> ValidationError.MissingGoals
                else -> null
            }
            goalsCheckError?.let(errors::add)
            when {
                // The non-null assertions hold because a null height or weight always adds an
                // error above, which sends control to the else branch instead.
                errors.isEmpty() -> if (!emitter.isDisposed) emitter.onSuccess(
                    CheckedForm(
                        height = state.height!!,
                        weight = state.weight!!,
                        league = state.league,
                        teamRole = state.teamRole,
                        strongLeg = state.strongLeg,
                        matchesPlayed = state.matchesPlayed,
                        passes = state.passes,
                        goals = state.goals
                    )
                )
                else -> if (!emitter.isDisposed) emitter.onError(FormError(errors))
            }
        }

        // Any ConnectionStatus other than Connected maps to false. A failure from this use case
        // goes through the same error handler as a failed career request.
        private fun getInternetConnectionStatus(): Observable<Effect> = getInternetConnectionStatusUseCase.invoke().map {
            Effect.InternetConnectionStatus(
                isConnectToInternet = it == ConnectionStatus.Connected
            )
        }
    }

    // Pure function from (State, Effect) to a new State via copy. Field edits clear errors, while
    // the picker visibility toggles leave errors untouched.
    object SoccerCareerReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect) = when (effect) {
            Effect.NoEffect -> state
            is Effect.HeightChanged -> state.copy(
                height = effect.height,
                errors = emptyList()
            )
            is Effect.WeightChanged -> state.copy(
                weight = effect.weight,
                errors = emptyList()
            )
            is Effect.LeagueChanged -> state.copy(
                league = effect.league,
                errors = emptyList()
            )
            // Opening or hiding a picker changes only its visibility. Choosing a team role or
            // strong leg below also closes the matching picker.
            Effect.TeamRolesBecameVisible -> state.copy(
                teamRolesVisible = true
            )
            Effect.TeamRolesHided -> state.copy(
                teamRolesVisible = false
            )
            is Effect.TeamRoleChanged -> state.copy(
                teamRole = effect.teamRole,
                errors = emptyList(),
                teamRolesVisible = false
            )
            Effect.StrongLegsBecameVisible -> state.copy(
                strongLegsVisible = true
            )
            Effect.StrongLegsHided -> state.copy(
                strongLegsVisible = false
            )
            is Effect.StrongLegChanged -> state.copy(
                strongLeg = effect.strongLeg,
                errors = emptyList(),
                strongLegsVisible = false
            )
            is Effect.MatchesPlayedChanged -> state.copy(
                matchesPlayed = effect.matchesPlayed,
                errors = emptyList()
            )
            is Effect.GoalsChanged -> state.copy(
                goals = effect.goals,
                errors = emptyList()
            )
            is Effect.PassesChanged -> state.copy(
                passes = effect.passes,
                errors = emptyList()
            )
            is Effect.InvalidForm -> state.copy(
                errors = effect.errors,
                allFieldsRequiredVisible = false
            )
            is Effect.InvalidFormWithMessage -> state.copy(
                errors = effect.errors,
                allFieldsRequiredVisible = true
            )
            // The LoadingStarted and LoadingStopped pair brackets the submission chain.
            // ErrorCreatingCareer also resets isLoading, so a failed request does not leave the
            // spinner on.
            Effect.LoadingStarted -> state.copy(isLoading = true)
            Effect.LoadingStopped -> state.copy(isLoading = false)
            is Effect.ErrorCreatingCareer -> state.copy(isLoading = false, error = effect.error)
            // Removes only the network error. Validation errors in errors are unaffected.
            Effect.ClearErrorCreatingCareer -> state.copy(error = null)
            is Effect.InternetConnectionStatus -> state.copy(
                isConnectToInternet = effect.isConnectToInternet
            )
        }
    }

    // Runs after each reduction and returns null when no news should be published. It checks the
    // wish first, so navigation news is emitted even though those wishes produce NoEffect.
    object SoccerCareerNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State) = when {
            wish == Wish.NavigateBack -> News.NavigatedBack
            // Reads country and professional status from the profile in the already-reduced State
            // passed to this function.
            wish == Wish.ChooseLeague -> News.ChooseLeaguesClicked(
                country = state.sportsmanProfile.country,
                isProfessional = state.sportsmanProfile.experience.isProfessional()
            )
            // LoadingStopped is emitted only at the end of a successful createCareer chain, so
            // this pairing marks a completed submission. An error path never publishes it.
            wish == Wish.CreateCareer && effect == Effect.LoadingStopped -> News.SportsmanCareerCreated
            else -> null
        }
    }

    // Wraps one or more validation errors so the actor's error handler can tell form problems
    // apart from network or server failures.
    class FormError(val errors: List<ValidationError>) : Exception()

    // Extends Exception, but here the cases are used only as items inside FormError and in
    // State.errors.
    sealed class ValidationError : Exception() {
        object MissingHeight : ValidationError()
        object InvalidHeight : ValidationError()
        object MissingWeight : ValidationError()
        object InvalidWeight : ValidationError()
        object MissingTeamRole : ValidationError()
        object MissingStrongLeg : ValidationError()
        object InvalidMatchesPlayed : ValidationError()
        object MissingMatchesPlayed : ValidationError()
        object InvalidGoals : ValidationError()
        object MissingGoals : ValidationError()
        object InvalidPasses : ValidationError()
        object MissingPasses : ValidationError()
    }
}
