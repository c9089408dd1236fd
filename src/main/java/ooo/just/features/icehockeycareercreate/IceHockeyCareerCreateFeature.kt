/*
 * Drives an ice hockey career creation form with the MVICore actor–reducer pattern: user wishes go
 * to an actor that validates text input and runs the registration calls, the reducer folds the
 * resulting effects into one immutable State, and the news publisher turns certain wish/effect
 * pairs into one-off events for the screen. Field edits parse strings into nullable Ints, and a
 * failed parse or range check becomes a FormError that the actor's shared error handler turns into
 * timed error effects. Creating the career first checks the whole State, then creates the
 * sportsman profile, refreshes the access token, creates the career and marks registration as
 * finished, strictly in that order, bracketed by loading effects.
 */
package ooo.just.features.icehockeycareercreate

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
import ooo.just.domain.common.IceHockeyTeamRole
import ooo.just.domain.common.StrongArm
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.usecases.CreateSportsmanProfileUseCase
import ooo.just.domain.usecases.MarkUserAsFinishedRegistrationUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.career.CreateIceHockeyCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase

/**
 * The bootstrapper emits GetInternetConnectionStatus as soon as the feature starts, so
 * isConnectToInternet is driven by the use case's stream rather than left at its default of true.
 */
class IceHockeyCareerCreateFeature(
    initialState: State,
    createIceHockeyCareer: CreateIceHockeyCareerUseCase,
    createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
    refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
    markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<IceHockeyCareerCreateFeature.Wish, IceHockeyCareerCreateFeature.Effect, IceHockeyCareerCreateFeature.State, IceHockeyCareerCreateFeature.News>(
    initialState,
    bootstrapper = { Observable.just(Wish.GetInternetConnectionStatus) },
    actor = IceHockeyCareerActor(createIceHockeyCareer, createSportsmanProfileUseCase, refreshAccessTokenUseCase, markUserAsFinishedRegistrationUseCase, getInternetConnectionStatusUseCase),
    reducer = IceHockeyCareerReducer,
    newsPublisher = IceHockeyCareerNewsPublisher
) {

    // Each wish is routed by IceHockeyCareerActor.invoke; the numeric Change wishes carry raw
    // text, so parsing and rejection happen in the actor and not in the view.
    sealed class Wish {
        class ChangeHeight(val height: String) : Wish()
        class ChangeWeight(val weight: String) : Wish()
        object ChooseLeague : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()
        object ChooseTeamRole : Wish()
        object HideTeamRoles : Wish()
        class ChangeTeamRole(val teamRole: IceHockeyTeamRole) : Wish()
        object ChooseStrongArms : Wish()
        object HideStrongArms : Wish()
        class ChangeStrongArm(val strongArm: StrongArm) : Wish()
        class ChangeMatchesPlayed(val matchesPlayed: String) : Wish()
        class ChangeGoals(val goals: String) : Wish()
        class ChangePasses(val passes: String) : Wish()
        class ChangeTimeOnField(val timeOnField: String) : Wish()
        object CreateCareer : Wish()
        object CloseLeagues : Wish()
        object NavigateBack : Wish()

        object GetInternetConnectionStatus : Wish()
    }

    // Effects are the only input of the reducer; several wishes map to the same NoEffect so that
    // the news publisher still gets an effect to react to.
    sealed class Effect {
        object NoEffect : Effect()
        class HeightChanged(val height: Int?) : Effect()
        class WeightChanged(val weight: Int?) : Effect()
        class LeagueChanged(val league: LeagueEntity) : Effect()
        object TeamRolesBecameVisible : Effect()
        object TeamRolesHided : Effect()
        class TeamRoleChanged(val teamRole: IceHockeyTeamRole) : Effect()
        object StrongArmsBecameVisible : Effect()
        object StrongArmsHided : Effect()
        class StrongArmChanged(val strongArm: StrongArm) : Effect()
        class MatchesPlayedChanged(val matchesPlayed: Int?) : Effect()
        class GoalsChanged(val goals: Int?) : Effect()
        class PassesChanged(val passes: Int?) : Effect()
        class TimeOnFieldChanged(val timeOnField: Int?) : Effect()
        class InvalidForm(val errors: List<ValidationError>) : Effect()
        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()
        object LoadingStarted : Effect()
        object LoadingStopped : Effect()
        class ErrorCreatingCareer(val error: Throwable?) : Effect()
        object ClearErrorCreatingCareer : Effect()

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    // Numeric fields stay null until valid text is entered and return to null when a field is
    // cleared; errors is emptied by every value change or selection, while the visibility flags
    // change only through their own effects and through a selection.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val height: Int? = null,
        val weight: Int? = null,
        val league: LeagueEntity? = null,
        val teamRole: IceHockeyTeamRole? = null,
        val strongArm: StrongArm? = null,
        val matchesPlayed: Int? = null,
        val passes: Int? = null,
        val goals: Int? = null,
        val minutesOnField: Int? = null,
        val isLoading: Boolean = false,
        val errors: List<ValidationError> = emptyList(),
        val teamRolesVisible: Boolean = false,
        val strongArmsVisible: Boolean = false,
        val allFieldsRequiredVisible: Boolean = false,
        val error: Throwable? = null,

        val isConnectToInternet: Boolean = true
    )

    // Markers collected into lists and carried inside FormError, so one failed check can report
    // several fields at once.
    sealed class ValidationError : Exception() {
        object MissingHeight : ValidationError()
        object MissingWeight : ValidationError()
        object InvalidHeight : ValidationError()
        object InvalidWeight : ValidationError()
        object MissingTeamRole : ValidationError()
        object MissingStrongArm : ValidationError()
        object InvalidMatchesPlayed : ValidationError()
        object MissingMatchesPlayed : ValidationError()
        object InvalidGoals : ValidationError()
        object MissingGoals : ValidationError()
        object InvalidPasses : ValidationError()
        object MissingPasses : ValidationError()
        object InvalidTimeOnField : ValidationError()
        object MissingTimeOnField : ValidationError()
    }

    // NavigatedBack and ChooseLeaguesClicked answer their wishes directly, while
    // SportsmanCareerCreated follows a completed create chain.
    sealed class News {
        object NavigatedBack : News()
        class ChooseLeaguesClicked(val country: CountryEntity?, val isProfessional: Boolean?) : News()
        object SportsmanCareerCreated : News()
    }

    // Holds the use cases plus two keys made once per actor instance; every wish becomes an
    // Observable of effects, and all failures pass through the single handler in invoke.
    class IceHockeyCareerActor(
        private val createIceHockeyCareer: CreateIceHockeyCareerUseCase,
        private val createSportsmanProfileUseCase: CreateSportsmanProfileUseCase,
        private val refreshAccessTokenUseCase: RefreshAccessTokenUseCase,
        private val markUserAsFinishedRegistrationUseCase: MarkUserAsFinishedRegistrationUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        /**
         * The when is exhaustive over Wish, so adding a wish needs a branch here. Any error from a
         * branch replaces the rest of that branch's stream: the handler emits an error effect at
         * once and a follow-up effect after the timer, and every effect is delivered on the
         * Android main thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> =
            when (wish) {
                is Wish.ChangeHeight -> changeHeight(wish.height)
                is Wish.ChangeWeight -> changeWeight(wish.weight)
                is Wish.ChooseLeague -> noEffect()
                is Wish.ChangeLeague -> changeLeague(wish.league)
                Wish.ChooseTeamRole -> makeTeamRolesVisible()
                Wish.HideTeamRoles -> hideTeamRoles()
                is Wish.ChangeTeamRole -> changeTeamRole(wish.teamRole)
                Wish.ChooseStrongArms -> makeStrongArmsVisible()
                Wish.HideStrongArms -> hideStrongArms()
                is Wish.ChangeStrongArm -> changeStrongArm(wish.strongArm)
                is Wish.ChangeMatchesPlayed -> changeMatchesPlayed(wish.matchesPlayed)
                is Wish.ChangeGoals -> changeGoals(wish.goals)
                is Wish.ChangePasses -> changePasses(wish.passes)
                is Wish.ChangeTimeOnField -> changeTimeOnField(wish.timeOnField)
                Wish.CreateCareer -> createCareer(state)
                Wish.CloseLeagues -> noEffect()
                Wish.NavigateBack -> noEffect()
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onErrorResumeNext { error: Throwable ->
                val isFormError = error is FormError

                // FormError is the expected result of bad input, so only other failures are
                // reported to Crashlytics, after ErrorParser has mapped them.
                if (!isFormError) {
                    FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
                }

                // Show the error first, then clear it after three seconds
                Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS).map<Effect> {
                    // After the delay a form error stays in State, because NoEffect changes
                    // nothing, until the next field change empties errors; a creation error is
                    // removed by ClearErrorCreatingCareer. The immediate effect differs too:
                    // InvalidFormWithMessage sets allFieldsRequiredVisible, and
                    // ErrorCreatingCareer also resets isLoading.
                    if (error is FormError) Effect.NoEffect else Effect.ClearErrorCreatingCareer
                }.startWith(
                    if (isFormError) Effect.InvalidFormWithMessage(error.errors)
                    else Effect.ErrorCreatingCareer(error)
                )
            }.observeOn(AndroidSchedulers.mainThread())

        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase.invoke().map {
                // Each ConnectionStatus the use case emits becomes its own effect, so the flag
                // follows every emission; any status other than Connected counts as offline.
                Effect.InternetConnectionStatus(it == ConnectionStatus.Connected)
            }

        /**
         * Empty text clears height to null, numeric text goes through checkValue with an upper
         * bound of 220, and any other text fails with InvalidHeight. A failure emits no
         * HeightChanged, so State keeps its previous height: typing "abc" after 180 leaves 180 in
         * State.
         */
        private fun changeHeight(height: String): Observable<Effect> =
            if (height.isEmpty()) Observable.just(Effect.HeightChanged(null))
            else {
                // Example: "185" lies in 1..220 and gives HeightChanged(185); "50" also passes
                // here even though checkForm later rejects anything below 90; "0" or "250" fail
                // with InvalidHeight.
                if (height.toIntOrNull() != null) checkValue(
                    height.toInt(),
                    220,
                    Effect.HeightChanged(height.toInt()),
                    ValidationError.InvalidHeight
                )

                else Observable.error(FormError(listOf(ValidationError.InvalidHeight)))
            }

        /**
         * Same flow as changeHeight with an upper bound of 200; "20" is accepted here but rejected
         * by checkForm, which needs at least 30.
         */
        private fun changeWeight(weight: String): Observable<Effect> =
            if (weight.isEmpty()) Observable.just(Effect.WeightChanged(null))
            else {
                if (weight.toIntOrNull() != null) checkValue(
                    weight.toInt(),
                    200,
                    Effect.WeightChanged(weight.toInt()),
                    ValidationError.InvalidWeight
                )
                else Observable.error(FormError(listOf(ValidationError.InvalidWeight)))
            }

        /**
         * Emits the prepared effect only when value lies in 1..maxValue inclusive, otherwise fails
         * with a FormError holding just the given error; the lower bound is fixed at 1, so zero
         * and negatives are rejected for every caller.
         */
        private fun checkValue(
            value: Int,
            maxValue: Int,
            effect: Effect,
            error: ValidationError
        ): Observable<Effect> =
            if (value !in 1..maxValue) Observable.error(FormError(listOf(error)))
            else Observable.just(effect)

        /**
         * Selections need no validation and pass straight through as effects.
         */
        private fun changeLeague(league: LeagueEntity): Observable<Effect> =
            Observable.just(Effect.LeagueChanged(league))

        private fun changeTeamRole(teamRole: IceHockeyTeamRole): Observable<Effect> =
            Observable.just(Effect.TeamRoleChanged(teamRole))

        private fun hideTeamRoles(): Observable<Effect> = Observable.just(Effect.TeamRolesHided)

        private fun makeTeamRolesVisible(): Observable<Effect> = Observable.just(Effect.TeamRolesBecameVisible)

        private fun makeStrongArmsVisible(): Observable<Effect> = Observable.just(Effect.StrongArmsBecameVisible)

        private fun hideStrongArms(): Observable<Effect> = Observable.just(Effect.StrongArmsHided)

        private fun changeStrongArm(strongArm: StrongArm): Observable<Effect> =
            Observable.just(Effect.StrongArmChanged(strongArm))

        /**
         * Statistics accept any Int here, including zero and negatives; their range is enforced
         * only by checkForm at creation. Text that does not parse, such as "12a" or a number
         * beyond the Int range, fails with InvalidMatchesPlayed and leaves the stored value
         * unchanged.
         */
        private fun changeMatchesPlayed(matchesPlayed: String): Observable<Effect> =
            if (matchesPlayed.isEmpty()) Observable.just(Effect.MatchesPlayedChanged(null))
            else if (matchesPlayed.toIntOrNull() != null) Observable.just(
                Effect.MatchesPlayedChanged(
                    matchesPlayed.toInt()
                )
            )
            else Observable.error(FormError(listOf(ValidationError.InvalidMatchesPlayed)))

        /**
         * Same parsing rule as changeMatchesPlayed, failing with InvalidGoals.
         */
        private fun changeGoals(goals: String): Observable<Effect> =
            if (goals.isEmpty()) Observable.just(Effect.GoalsChanged(null))
            else if (goals.toIntOrNull() != null) Observable.just(
                Effect.GoalsChanged(
                    goals.toInt()
                )
            )
            else Observable.error(FormError(listOf(ValidationError.InvalidGoals)))

        /**
         * Same parsing rule as changeMatchesPlayed, failing with InvalidPasses.
         */
        private fun changePasses(passes: String): Observable<Effect> =
            if (passes.isEmpty()) Observable.just(Effect.PassesChanged(null))
            else if (passes.toIntOrNull() != null) Observable.just(
                Effect.PassesChanged(
                    passes.toInt()
                )
            )
            else Observable.error(FormError(listOf(ValidationError.InvalidPasses)))

        /**
         * Same parsing rule as changeMatchesPlayed, failing with InvalidTimeOnField; the reducer
         * stores the result in State.minutesOnField.
         */
        private fun changeTimeOnField(timeOnField: String): Observable<Effect> =
            if (timeOnField.isEmpty()) Observable.just(Effect.TimeOnFieldChanged(null))
            else if (timeOnField.toIntOrNull() != null) Observable.just(
                Effect.TimeOnFieldChanged(
                    timeOnField.toInt()
                )
            )
            else Observable.error(FormError(listOf(ValidationError.InvalidTimeOnField)))

        /**
         * Used for wishes whose only result is news; an effect is still emitted because the news
         * publisher is called once per effect.
         */
        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * checkForm runs first, so an invalid State fails before LoadingStarted is emitted and no
         * use case is called. After that the steps run in sequence, and errors from profile
         * creation are first handed to parseErrorToNeedCompletedRegistration, whose returned
         * Completable decides whether the chain goes on. Any other failure ends the chain, and the
         * handler in invoke emits ErrorCreatingCareer, which also resets isLoading. LoadingStopped
         * is emitted only after every step has completed.
         */
        private fun createCareer(state: State): Observable<Effect> = checkForm(state).flatMapObservable { form ->
            createSportsmanProfileUseCase(
                state.sportsmanProfile,
                createSportsmanProfileIdempotencyKey
            )
                .onErrorResumeNext { parseErrorToNeedCompletedRegistration(it) }
                .andThen(refreshAccessTokenUseCase())
                .flatMapCompletable {
                    // Uses the values frozen in CheckedForm, taken from the State passed with this
                    // wish, together with the career key that this actor reuses on every attempt.
                    createIceHockeyCareer(
                        form.height,
                        form.weight,
                        form.strongArm,
                        form.league,
                        form.teamRole,
                        form.matchesPlayed,
                        form.goals,
                        form.passes,
                        form.minutesOnField,
                        createCareerIdempotencyKey
                    )
                }
                .andThen(markUserAsFinishedRegistrationUseCase())
                .andThen(Observable.just<Effect>(Effect.LoadingStopped))
                .startWith(Effect.LoadingStarted)
        }

        // Height must be 90..220, weight 30..200; optional statistics 0..10000
        private fun checkForm(state: State) = Single.create<CheckedForm> { emitter ->
            if (state.height !in 90..220 || state.weight !in 30..200
                || (state.matchesPlayed?.let { it < MIN_VALUE || it > MAX_VALUE } == true)
                || (state.passes?.let { it < MIN_VALUE || it > MAX_VALUE } == true)
                || (state.goals?.let { it < MIN_VALUE || it > MAX_VALUE } == true)
                || (state.minutesOnField?.let { it < MIN_VALUE || it > MAX_VALUE } == true)
            ) {
                // Reached when any check fails; each check is then repeated on its own so that
                // every failing field is listed, not just the first one.
                val errors = mutableListOf<ValidationError>()

                // A null height is outside the range too, so null adds both MissingHeight and
                // InvalidHeight, while a number such as 80 adds only MissingHeight.
                if (state.height !in 90..220) errors.add(ValidationError.MissingHeight)
                if (state.height == null) errors.add(ValidationError.InvalidHeight)
                // Same as height: a null weight adds both MissingWeight and InvalidWeight, while
                // 25 adds only MissingWeight.
                if (state.weight !in 30..200) errors.add(ValidationError.MissingWeight)
                if (state.weight == null) errors.add(ValidationError.InvalidWeight)
                // Statistics are optional: for a null value the safe call yields null, which is
                // not true, so no error is added; only a present value outside
                // MIN_VALUE..MAX_VALUE adds one.
                if (state.matchesPlayed?.let { it < MIN_VALUE || it > MAX_VALUE } == true)
                    errors.add(ValidationError.MissingMatchesPlayed)
                if (state.passes?.let { it < MIN_VALUE || it > MAX_VALUE } == true)
                    errors.add(ValidationError.MissingPasses)
                if (state.goals?.let { it < MIN_VALUE || it > MAX_VALUE } == true)
                    errors.add(ValidationError.MissingGoals)
                if (state.minutesOnField?.let { it < MIN_VALUE || it > MAX_VALUE } == true)
                    errors.add(ValidationError.MissingTimeOnField)

                // Skips signalling when the subscriber has already disposed of the Single.
                if (!emitter.isDisposed) {
                    emitter.onError(FormError(errors))
                }

                // Leaves the create lambda so that onSuccess is not also called after onError.
                return@create
            }

            // The !! operators cannot throw here because a null height or weight has already
            // failed the range check above.
            if (!emitter.isDisposed) {
                emitter.onSuccess(
                    CheckedForm(
                        state.height!!,
                        state.weight!!,
                        state.league,
                        state.teamRole,
                        state.strongArm,
                        state.matchesPlayed,
                        state.passes,
                        state.goals,
                        state.minutesOnField
                    )
                )
            }
        }

        /**
         * Made once when the actor is built, so every CreateCareer from this actor, including a
         * retry after a failure, passes the same profile key.
         */
        private val createSportsmanProfileIdempotencyKey = UUID.randomUUID().toString()

        /**
         * Made once per actor like the profile key, and passed unchanged to each career creation
         * attempt.
         */
        private val createCareerIdempotencyKey = UUID.randomUUID().toString()
    }

    object IceHockeyCareerReducer : Reducer<State, Effect> {

        /**
         * Each branch returns a copy of the State, so the reducer never mutates its input; value
         * changes and selections also empty errors, and choosing a team role or strong arm closes
         * its list.
         */
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.NoEffect -> state
                is Effect.HeightChanged -> state.copy(height = effect.height, errors = emptyList())
                is Effect.WeightChanged -> state.copy(weight = effect.weight, errors = emptyList())
                is Effect.LeagueChanged -> state.copy(league = effect.league, errors = emptyList())
                is Effect.TeamRolesBecameVisible -> state.copy(teamRolesVisible = true)
                is Effect.TeamRolesHided -> state.copy(teamRolesVisible = false)
                is Effect.TeamRoleChanged -> state.copy(
                    teamRole = effect.teamRole,
                    errors = emptyList(),
                    teamRolesVisible = false
                )

                is Effect.StrongArmsBecameVisible -> state.copy(strongArmsVisible = true)
                is Effect.StrongArmsHided -> state.copy(strongArmsVisible = false)
                is Effect.StrongArmChanged -> state.copy(
                    strongArm = effect.strongArm,
                    errors = emptyList(),
                    strongArmsVisible = false
                )

                is Effect.MatchesPlayedChanged -> state.copy(matchesPlayed = effect.matchesPlayed, errors = emptyList())
                is Effect.GoalsChanged -> state.copy(goals = effect.goals, errors = emptyList())
                is Effect.PassesChanged -> state.copy(passes = effect.passes, errors = emptyList())
                is Effect.TimeOnFieldChanged -> state.copy(
                    minutesOnField = effect.timeOnField,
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

                is Effect.LoadingStarted -> state.copy(isLoading = true)
                is Effect.LoadingStopped -> state.copy(isLoading = false)
                is Effect.ErrorCreatingCareer -> state.copy(isLoading = false, error = effect.error)
                is Effect.ClearErrorCreatingCareer -> state.copy(error = null)

                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
        }
    }

    object IceHockeyCareerNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        /**
         * Called for each effect together with the wish that caused it; conditions are checked top
         * to bottom and only the first match is published, while all other pairs publish nothing.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                wish is Wish.NavigateBack -> News.NavigatedBack
                // Reads country and experience from the sportsman profile held in State when the
                // NoEffect for ChooseLeague arrives.
                wish is Wish.ChooseLeague -> News.ChooseLeaguesClicked(
                    state.sportsmanProfile.country,
                    state.sportsmanProfile.experience.isProfessional()
                )
                // LoadingStopped is produced only at the end of the create chain, and pairing it
                // with the CreateCareer wish ties this news to a fully completed creation.
                wish is Wish.CreateCareer && effect is Effect.LoadingStopped -> News.SportsmanCareerCreated
                else -> null
            }
    }

    // Carries every validation failure of one check; the handler in invoke recognises it by type
    // to skip crash reporting and to show field errors instead of a creation error.
    class FormError(val errors: List<ValidationError>) : Exception()

    // Result of a passed checkForm: height and weight are non-null here, and the other fields stay
    // optional as they are in State.
    data class CheckedForm(
        val height: Int,
        val weight: Int,
        val league: LeagueEntity? = null,
        val teamRole: IceHockeyTeamRole? = null,
        val strongArm: StrongArm? = null,
        val matchesPlayed: Int? = null,
        val passes: Int? = null,
        val goals: Int? = null,
        val minutesOnField: Int? = null
    )
}
