/*
 * Implements an MVICore feature that edits a soccer player's career and related profile details,
 * saving each change automatically. A wish passes unchanged to the actor, which validates text
 * input and emits effects. The reducer folds those effects into State, and the post-processor
 * turns each accepted career or profile change into a SaveCareer or SaveSportsmanInfo wish. The
 * news publisher tells the screen about league picking and leaving. The bootstrapper first asks
 * for connection status and then loads the career from the initial state; validation failures
 * travel as FormError into State.errors, while other failures land in State.error and are cleared
 * after a delay.
 */
package ooo.just.features.soccercareeredit

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.BaseFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.SoccerTeamRole
import ooo.just.domain.common.StrongLeg
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.SoccerCareerEntity
import ooo.just.domain.usecases.SaveSportsmanInfoUseCase
import ooo.just.domain.usecases.career.SaveSoccerCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.soccercareeredit.EditSoccerCareerFeature.Effect
import ooo.just.features.soccercareeredit.EditSoccerCareerFeature.News
import ooo.just.features.soccercareeredit.EditSoccerCareerFeature.State
import ooo.just.features.soccercareeredit.EditSoccerCareerFeature.Wish

/**
 * Wires the fixed bootstrapper, reducer, post-processor and news publisher objects to an actor
 * built from the three use cases. wishToAction is identity, so Wish doubles as the action type and
 * every wish returned by the post-processor re-enters the actor like a user wish.
 */
class EditSoccerCareerFeature(
    initialState: State,
    saveSportsmanInfo: SaveSportsmanInfoUseCase,
    saveSoccerSportsmanCareer: SaveSoccerCareerUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = EditSoccerBootstrapper,
    actor = EditSoccerCareerActor(
        saveSportsmanInfo,
        saveSoccerSportsmanCareer,
        getInternetConnectionStatusUseCase
    ),
    reducer = EditSoccerCareerReducer,
    postProcessor = EditSoccerCareerPostProcessor,
    newsPublisher = EditSoccerCareerNewsPublisher,
    wishToAction = { it }
) {
    // Holds the form values, the open or closed state of each picker, and the error flags.
    // sportsmanProfile and career come from the caller and are never changed by the reducer; the
    // form fields start null and are filled by CareerLoaded. isNeedToUpdateData turns true on the
    // first accepted field change and is passed out with BackClicked.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val career: SoccerCareerEntity? = null,
        val country: CountryEntity? = null,
        val careerStartedAt: String? = null,
        val jobStatus: JobStatus? = null,
        val wageFrom: Int? = null,
        val experience: Experience? = null,
        val discipline: JustDisciplineEntity? = null,
        val height: Int? = null,
        val weight: Int? = null,
        val league: LeagueEntity? = null,
        val teamRole: SoccerTeamRole? = null,
        val strongLeg: StrongLeg? = null,
        val matchesPlayed: Int? = null,
        val passes: Int? = null,
        val goals: Int? = null,
        val teamRolesVisible: Boolean = false,
        val strongLegsVisible: Boolean = false,
        val allFieldsRequiredVisible: Boolean = false,
        val careerStartedAtSelectionVisible: Boolean = false,
        val jobStatusSelectionVisible: Boolean = false,
        val isCareerCreated: Boolean = false,
        val isNeedToUpdateData: Boolean = false,
        val errors: List<ValidationError> = emptyList(),
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    // Change wishes for numeric fields carry raw text that the actor parses, so an empty string
    // clears the field and unparsable text becomes a FormError.
    sealed class Wish {
        object UpdateCareer : Wish()
        object SaveSportsmanInfo : Wish()
        object ChooseCareerStartedAt : Wish()
        object HideCareerStartedAt : Wish()
        object ChooseJobStatus : Wish()
        object CancelJobStatusChoosing : Wish()
        object ChooseLeague : Wish()
        object CloseLeagues : Wish()
        object ChooseTeamRole : Wish()
        object HideTeamRoles : Wish()
        object ChooseStrongLegs : Wish()
        object HideStrongLegs : Wish()
        object SaveCareer : Wish()
        object NavigateBack : Wish()
        object GetInternetConnectionStatus : Wish()
        class ChangeCareerStartedAt(val date: String) : Wish()
        class ChangeJobStatus(val jobStatus: JobStatus) : Wish()
        class ChangeWageFrom(val wage: String) : Wish()
        class ChangeHeight(val height: String) : Wish()
        class ChangeWeight(val weight: String) : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()
        class ChangeTeamRole(val teamRole: SoccerTeamRole) : Wish()
        class ChangeStrongLeg(val strongLeg: StrongLeg) : Wish()
        class ChangeMatchesPlayed(val matchesPlayed: String) : Wish()
        class ChangeGoals(val goals: String) : Wish()
        class ChangePasses(val passes: String) : Wish()
    }

    // News is chosen from the wish alone, using values read from the state at the time the effect
    // is reduced.
    sealed class News {
        class ChooseLeaguesClicked(val country: CountryEntity?, val isProfessional: Boolean?) : News()
        class BackClicked(val isNeedToUpdateData: Boolean) : News()
    }

    // Each effect is one reducer step; NoEffect and SportsmanInfoUpdated leave State unchanged but
    // still pass through the news publisher.
    sealed class Effect {
        class CareerLoaded(val sportsmanInfo: SportsmanProfileEntity, val career: SoccerCareerEntity?) : Effect()

        class CareerStartedAtChanged(val date: String) : Effect()

        class JobStatusChanged(val jobStatus: JobStatus) : Effect()

        class WageChanged(val wage: Int?) : Effect()

        class HeightChanged(val height: Int?) : Effect()

        class WeightChanged(val weight: Int?) : Effect()

        class LeagueChanged(val league: LeagueEntity) : Effect()

        class TeamRoleChanged(val teamRole: SoccerTeamRole) : Effect()

        class StrongLegChanged(val strongLeg: StrongLeg) : Effect()

        class MatchesPlayedChanged(val matchesPlayed: Int?) : Effect()

        class GoalsChanged(val goals: Int?) : Effect()

        class PassesChanged(val passes: Int?) : Effect()

        object NoEffect : Effect()
        object CareerStartedAtShown : Effect()
        object CareerStartedAtHided : Effect()
        object SportsmanInfoUpdated : Effect()
        object JobStatusClicked : Effect()
        object JobStatusCanceled : Effect()
        object TeamRolesBecameVisible : Effect()
        object TeamRolesHided : Effect()
        object StrongLegsBecameVisible : Effect()
        object StrongLegsHided : Effect()
        object ClearErrors : Effect()

        class InvalidForm(val errors: List<ValidationError>) : Effect()

        /**
         * Emitted by the actor's error handler for any FormError; the reducer stores the list and
         * also sets allFieldsRequiredVisible.
         */
        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()

        /**
         * Carries any non-form failure into State.error, where it stays until ClearErrors follows.
         */
        class ErrorEditingCareer(val error: Throwable?) : Effect()
    }

    // Kinds of field failure, each a singleton; they extend Exception, but the code here only ever
    // collects them in lists inside a FormError.
    sealed class ValidationError : Exception() {
        object MissingWageFrom : ValidationError()
        object MissingWeight : ValidationError()
        object InvalidWage : ValidationError()
        object InvalidWeight : ValidationError()
        object MissingHeight : ValidationError()
        object InvalidHeight : ValidationError()
        object MissingJobStatus : ValidationError()
        object MissingCareerStartedAt : ValidationError()
        object MissingTeamRole : ValidationError()
        object MissingStrongLeg : ValidationError()
        object MissingMatchesPlayed : ValidationError()
        object InvalidMatchesPlayed : ValidationError()
        object MissingPasses : ValidationError()
        object InvalidPasses : ValidationError()
        object MissingGoals : ValidationError()
        object InvalidGoals : ValidationError()
    }

    // The one error type that the actor's handler treats as a validation failure: it is not sent
    // to crash logging, and its list goes into State.errors.
    class FormError(val errors: List<ValidationError>) : Exception()

    // Runs once when the feature starts: the connection check goes first, then UpdateCareer copies
    // the initial profile and career into the form fields.
    object EditSoccerBootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> =
            Observable.just(
                Wish.GetInternetConnectionStatus,
                Wish.UpdateCareer
            )
    }

    // Turns each wish into a stream of effects. Most branches emit one effect at once; the saves
    // call the use cases, and any failure, including a validation failure, ends in the shared
    // error handler in invoke.
    class EditSoccerCareerActor(
        private val saveSportsmanInfo: SaveSportsmanInfoUseCase,
        private val saveSoccerSportsmanCareer: SaveSoccerCareerUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        /**
         * Shared by every career save this actor starts; firing it ends a pending career save's
         * stream through takeUntil.
         */
        private val interrupter = PublishRelay.create<Unit>()
        private val sportsmanInterrupter = PublishRelay.create<Unit>()

        /**
         * The when is exhaustive over Wish, so a new wish needs a branch here. Because the error
         * handler is attached to the stream of this one wish, a failure is turned into error
         * effects instead of reaching the feature as an error signal. observeOn moves every
         * effect, including delayed ones, onto the Android main thread before the reducer sees it.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            return when (wish) {
                is Wish.UpdateCareer -> updateCareer(state.sportsmanProfile, state.career)
                is Wish.ChangeHeight -> changeHeight(wish.height)
                is Wish.ChangeWeight -> changeWeight(wish.weight)
                is Wish.ChooseLeague -> noEffect()
                is Wish.NavigateBack -> noEffect()
                is Wish.ChangeLeague -> changeLeague(wish.league)
                is Wish.ChooseTeamRole -> makeTeamRolesVisible()
                is Wish.HideTeamRoles -> hideTeamRoles()
                is Wish.ChangeTeamRole -> changeTeamRole(wish.teamRole)
                is Wish.ChooseStrongLegs -> makeStrongLegsVisible()
                is Wish.HideStrongLegs -> hideStrongLegs()
                is Wish.ChangeStrongLeg -> changeStrongLeg(wish.strongLeg)
                is Wish.ChangeMatchesPlayed -> changeMatchesPlayed(wish.matchesPlayed)
                is Wish.ChangeGoals -> changeGoals(wish.goals)
                is Wish.ChangePasses -> changePasses(wish.passes)
                is Wish.SaveCareer -> saveCareer(state)
                is Wish.CloseLeagues -> noEffect()
                is Wish.SaveSportsmanInfo -> saveSportsman(state)
                is Wish.ChooseJobStatus -> jobStatusClicked()
                is Wish.ChangeJobStatus -> jobStatusChanged(wish.jobStatus)
                is Wish.CancelJobStatusChoosing -> jobStatusCanceled()
                is Wish.HideCareerStartedAt -> hideCareerStartedAt()
                is Wish.ChooseCareerStartedAt -> careerStartedAtClicked()
                is Wish.ChangeWageFrom -> changeWage(wish.wage)
                is Wish.ChangeCareerStartedAt -> changeCareerStartedAt(wish.date)
                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onErrorResumeNext { error: Throwable ->
                // Non-form errors are reported and cleared after three seconds
                if (error !is FormError)
                    FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
                // For a FormError, the stream emits InvalidFormWithMessage at once and NoEffect
                // after TIME_TO_SHOW_ERROR seconds, so State.errors stays until a later career
                // field change clears it. For any other error, it emits ErrorEditingCareer and
                // then ClearErrors, which resets only State.error.
                Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                    .map {
                        if (error is FormError) Effect.NoEffect else Effect.ClearErrors
                    }.startWith(
                        if (error is FormError) Effect.InvalidFormWithMessage(error.errors) else Effect.ErrorEditingCareer(error)
                    )
            }.observeOn(AndroidSchedulers.mainThread())
        }

        private fun changeCareerStartedAt(date: String): Observable<Effect> = Observable.just(Effect.CareerStartedAtChanged(date))

        /**
         * Maps wage text to an effect. "" gives WageChanged(null), "1500" gives WageChanged(1500),
         * "-5" fails the negative check, and "0" gives NoEffect, so state and the saved profile
         * stay as they were. "abc" passes the sign test because null becomes 0 only there, then
         * falls through every other branch and ends as InvalidWage. Text beyond Int range also
         * parses to null and becomes InvalidWage.
         */
        private fun changeWage(wage: String): Observable<Effect> = when {
            wage.isEmpty() -> Observable.just(Effect.WageChanged(null))
            (wage.toIntOrNull() ?: 0) < 0 -> Observable.error(FormError(listOf(ValidationError.InvalidWage)))
            wage.toIntOrNull() == 0 -> Observable.just(Effect.NoEffect)
            wage.toIntOrNull() != null -> Observable.just(Effect.WageChanged(wage.toInt()))
            else -> Observable.error(FormError(listOf(ValidationError.InvalidWage)))
        }

        private fun careerStartedAtClicked(): Observable<Effect> = Observable.just(Effect.CareerStartedAtShown)
        private fun hideCareerStartedAt(): Observable<Effect> = Observable.just(Effect.CareerStartedAtHided)
        private fun jobStatusCanceled(): Observable<Effect> = Observable.just(Effect.JobStatusCanceled)
        private fun jobStatusChanged(jobStatus: JobStatus): Observable<Effect> = Observable.just(Effect.JobStatusChanged(jobStatus))
        private fun jobStatusClicked(): Observable<Effect> = Observable.just(Effect.JobStatusClicked)

        /**
         * Never fails: wraps the three profile fields as they are, nulls included, so
         * saveSportsman sends whatever the state holds.
         */
        private fun checkSportsmanInfoForm(state: State): Single<CheckedSportsmanInfoForm> =
            Single.create { emitter ->
                emitter.onSuccess(
                    CheckedSportsmanInfoForm(
                        state.careerStartedAt,
                        state.jobStatus,
                        state.wageFrom
                    )
                )
            }

        private fun saveSportsman(state: State): Observable<Effect> {
            // Each kind of save has its own relay, so starting a save cuts off only a save of the
            // same kind still in flight. The signal is sent before the new chain subscribes, so a
            // save never stops itself.
            sportsmanInterrupter.accept(Unit)
            return checkSportsmanInfoForm(state).flatMapObservable { checkedForm ->
                val (careerStartedAt, jobStatus, wageStartedFrom) = checkedForm
                // Builds a fresh profile from the stored fields, with experience falling back to
                // Amateur when State.experience is null. When the save completes,
                // SportsmanInfoUpdated is emitted, which the reducer ignores; a save failure
                // reaches the error handler in invoke.
                saveSportsmanInfo(
                    SportsmanProfileEntity(
                        experience = state.experience ?: Experience.Amateur,
                        discipline = state.discipline,
                        careerStartedAt = careerStartedAt,
                        jobStatus = jobStatus,
                        wage = wageStartedFrom,
                    )
                ).andThen(Observable.just(Effect.SportsmanInfoUpdated))
                    .takeUntil(sportsmanInterrupter)
            }
        }

        private fun updateCareer(
            sportsmanInfo: SportsmanProfileEntity,
            career: SoccerCareerEntity?
        ): Observable<Effect> {
            // Emits the load after 200 ms rather than at once. The delay runs on an Rx background
            // scheduler, and observeOn in invoke brings the effect back to the main thread.
            return Observable.just<Effect>(Effect.CareerLoaded(sportsmanInfo, career)).delay(200, TimeUnit.MILLISECONDS)
        }

        /**
         * Accepts empty text as a clear and any Int from 1 to 220; "250", "0" and "abc" all yield
         * InvalidHeight. The later check in checkForm is stricter (90 to 220), so "50" is stored
         * here but then fails the automatic SaveCareer with MissingHeight.
         */
        private fun changeHeight(height: String): Observable<Effect> {
            return when {
                height.isEmpty() -> Observable.just(Effect.HeightChanged(null))
                height.toIntOrNull() != null -> checkValue(
                    height.toInt(), 220,
                    Effect.HeightChanged(height.toInt()), ValidationError.InvalidHeight
                )
                else -> Observable.error(FormError(listOf(ValidationError.InvalidHeight)))
            }
        }

        /**
         * Same shape as changeHeight with the range 1 to 200. checkForm later requires 30 to 200,
         * so "20" is stored but the save fails with MissingWeight.
         */
        private fun changeWeight(weight: String): Observable<Effect> {
            return when {
                weight.isEmpty() -> Observable.just(Effect.WeightChanged(null))
                weight.toIntOrNull() != null -> checkValue(
                    weight.toInt(), 200,
                    Effect.WeightChanged(weight.toInt()), ValidationError.InvalidWeight
                )
                else -> Observable.error(FormError(listOf(ValidationError.InvalidWeight)))
            }
        }

        /**
         * Both bounds are inclusive: with maxValue 220, the value 220 passes and 221 gives a
         * FormError holding only the given error.
         */
        private fun checkValue(
            value: Int,
            maxValue: Int,
            effect: Effect,
            error: ValidationError
        ): Observable<Effect> {
            return if (value in MIN_VALUE..maxValue)
                Observable.just(effect)
            else
                Observable.error(FormError(listOf(error)))
        }

        private fun changeLeague(league: LeagueEntity): Observable<Effect> = Observable.just(Effect.LeagueChanged(league))
        private fun changeTeamRole(teamRole: SoccerTeamRole): Observable<Effect> = Observable.just(Effect.TeamRoleChanged(teamRole))
        private fun hideTeamRoles(): Observable<Effect> = Observable.just(Effect.TeamRolesHided)
        private fun makeTeamRolesVisible(): Observable<Effect> = Observable.just(Effect.TeamRolesBecameVisible)
        private fun makeStrongLegsVisible(): Observable<Effect> = Observable.just(Effect.StrongLegsBecameVisible)
        private fun hideStrongLegs(): Observable<Effect> = Observable.just(Effect.StrongLegsHided)
        private fun changeStrongLeg(strongLeg: StrongLeg): Observable<Effect> = Observable.just(Effect.StrongLegChanged(strongLeg))
        /**
         * Unlike height and weight, there is no range check here, so "-3" becomes
         * MatchesPlayedChanged(-3); only checkForm rejects it, adding MissingMatchesPlayed when
         * the save runs. Goals and passes below follow the same rules.
         */
        private fun changeMatchesPlayed(matchesPlayed: String): Observable<Effect> =
            when (matchesPlayed.isEmpty()) {
                true -> Observable.just(Effect.MatchesPlayedChanged(null))
                else -> when (matchesPlayed.toIntOrNull()) {
                    null -> Observable.error(FormError(listOf(ValidationError.InvalidMatchesPlayed)))
                    else -> Observable.just(Effect.MatchesPlayedChanged(matchesPlayed.toInt()))
                }
            }

        /**
         * Empty text clears goals; text that is not an Int, including numbers too large for Int,
         * gives InvalidGoals.
         */
        private fun changeGoals(goals: String): Observable<Effect> =
            when (goals.isEmpty()) {
                true -> Observable.just(Effect.GoalsChanged(null))
                else -> when (goals.toIntOrNull()) {
                    null -> Observable.error(FormError(listOf(ValidationError.InvalidGoals)))
                    else -> Observable.just(Effect.GoalsChanged(goals.toInt()))
                }
            }

        /**
         * Same rules as changeGoals, reporting InvalidPasses.
         */
        private fun changePasses(passes: String): Observable<Effect> =
            when (passes.isEmpty()) {
                true -> Observable.just(Effect.PassesChanged(null))
                else -> when (passes.toIntOrNull()) {
                    null -> Observable.error(FormError(listOf(ValidationError.InvalidPasses)))
                    else -> Observable.just(Effect.PassesChanged(passes.toInt()))
                }
            }

        /**
         * Used where a wish must produce exactly one effect without touching state. The news
         * publisher runs per effect, so ChooseLeague and NavigateBack still yield their news.
         */
        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * Reached through the post-processor after every accepted career field change. checkForm
         * validates the whole form from the current state: on success the career is saved and
         * NoEffect is emitted, and on failure the FormError reaches the error handler in invoke
         * and nothing is saved.
         */
        private fun saveCareer(state: State): Observable<Effect> {
            // A new career save drops this one if it is unfinished.
            interrupter.accept(Unit)
            return checkForm(state).flatMapObservable {
                saveSoccerSportsmanCareer(
                    SoccerCareerEntity(
                        teamRole = it.teamRole,
                        strongLeg = it.strongLeg,
                        height = it.height,
                        weight = it.weight,
                        matchesPlayed = it.matchesPlayed,
                        goals = it.goals,
                        passes = it.passes,
                        league = it.league,
                    )
                ).andThen(Observable.just(Effect.NoEffect))
                    .takeUntil(interrupter)
            }
        }

        /**
         * Validates the state synchronously inside Single.create. It either succeeds with a
         * CheckedForm whose height and weight are non-null, or fails with one FormError listing
         * every problem found.
         */
        private fun checkForm(state: State): Single<CheckedForm> =
            Single.create { emitter ->
                val height = state.height
                val weight = state.weight
                val league = state.league
                val teamRole = state.teamRole
                val strongLeg = state.strongLeg
                val matchesPlayed = state.matchesPlayed
                val passes = state.passes
                val goals = state.goals

                // Required: height 90 to 220 and weight 30 to 200, because the upper constants are
                // exclusive with until. Optional: matches, passes and goals may be null or 0 to
                // 10000. League, team role and strong leg are passed through unchecked and may be
                // null.
                if (
                    height != null
                    && height in MIN_HEIGHT until MAX_HEIGHT
                    && weight != null
                    && weight in MIN_WEIGHT until MAX_WEIGHT
                    && matchesPlayed.checkInSafeRange()
                    && passes.checkInSafeRange()
                    && goals.checkInSafeRange()
                ) {
                    emitter.onSuccess(
                        CheckedForm(
                            height,
                            weight,
                            league,
                            teamRole,
                            strongLeg,
                            matchesPlayed,
                            passes,
                            goals
                        )
                    )
                } else {
                    // Example: a null height, weight 250 and goals 20000 give [MissingHeight,
                    // InvalidHeight, MissingWeight, MissingGoals], in that order.
                    val errorList = mutableListOf<ValidationError>()

                    // A missing or out-of-range height adds MissingHeight, and only a null height
                    // also adds InvalidHeight; weight follows the same pattern below.
                    if (height == null || height !in MIN_HEIGHT until MAX_HEIGHT)
                        errorList.add(ValidationError.MissingHeight)
                    if (height == null)
                        errorList.add(ValidationError.InvalidHeight)

                    if (weight == null || weight !in MIN_WEIGHT until MAX_WEIGHT)
                        errorList.add(ValidationError.MissingWeight)
                    if (weight == null)
                        errorList.add(ValidationError.InvalidWeight)

                    if (!matchesPlayed.checkInSafeRange())
                        errorList.add(ValidationError.MissingMatchesPlayed)

                    if (!passes.checkInSafeRange())
                        errorList.add(ValidationError.MissingPasses)

                    if (!goals.checkInSafeRange())
                        errorList.add(ValidationError.MissingGoals)

                    emitter.onError(FormError(errorList))
                }
            }

        // An empty optional value counts as valid
        private fun Int?.checkInSafeRange(): Boolean {
            // A set value passes from 0 through 10000 inclusive, since MAX_VALUE is exclusive with
            // until; -1 and 10001 both fail.
            return when (this) {
                null -> true
                in 0 until MAX_VALUE -> true
                else -> false
            }
        }

        /**
         * Maps every status the use case emits to a Boolean; anything other than
         * ConnectionStatus.Connected counts as offline.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase().map {
                Effect.InternetConnectionStatus(it == ConnectionStatus.Connected)
            }
    }

    // Pure state transitions. Career field changes set isNeedToUpdateData and clear State.errors.
    // Profile field changes (start date, job status, wage) set isNeedToUpdateData but leave the
    // errors as they are. Picking a team role, strong leg, start date or job status also closes
    // the matching picker.
    object EditSoccerCareerReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.NoEffect -> state

            is Effect.HeightChanged -> state.copy(height = effect.height, isNeedToUpdateData = true, errors = emptyList())
            is Effect.WeightChanged -> state.copy(weight = effect.weight, isNeedToUpdateData = true, errors = emptyList())

            is Effect.LeagueChanged -> state.copy(league = effect.league, isNeedToUpdateData = true, errors = emptyList())
            is Effect.TeamRolesBecameVisible -> state.copy(teamRolesVisible = true)
            is Effect.TeamRolesHided -> state.copy(teamRolesVisible = false)
            is Effect.TeamRoleChanged -> state.copy(teamRole = effect.teamRole, teamRolesVisible = false, isNeedToUpdateData = true, errors = emptyList())

            is Effect.StrongLegsBecameVisible -> state.copy(strongLegsVisible = true)
            is Effect.StrongLegsHided -> state.copy(strongLegsVisible = false)
            is Effect.StrongLegChanged -> state.copy(strongLeg = effect.strongLeg, strongLegsVisible = false, isNeedToUpdateData = true, errors = emptyList())

            is Effect.MatchesPlayedChanged -> state.copy(matchesPlayed = effect.matchesPlayed, isNeedToUpdateData = true, errors = emptyList())
            is Effect.GoalsChanged -> state.copy(goals = effect.goals, isNeedToUpdateData = true, errors = emptyList())
            is Effect.PassesChanged -> state.copy(passes = effect.passes, isNeedToUpdateData = true, errors = emptyList())

            is Effect.InvalidForm -> state.copy(allFieldsRequiredVisible = false, errors = effect.errors)
            is Effect.InvalidFormWithMessage -> state.copy(allFieldsRequiredVisible = true, errors = effect.errors)

            is Effect.CareerLoaded -> {
                val sportsmanInfo = effect.sportsmanInfo
                val career = effect.career
                // A null career still counts as a load: every career field in the form becomes
                // null and isCareerCreated is false.
                val isCareerCreated = career != null

                // Overwrites all form values from the two sources, so edits reduced before this
                // effect are replaced. experience and discipline are kept here for saveSportsman
                // to send back.
                state.copy(
                    country = sportsmanInfo.country,
                    careerStartedAt = sportsmanInfo.careerStartedAt,
                    jobStatus = sportsmanInfo.jobStatus,
                    wageFrom = sportsmanInfo.wage,
                    experience = sportsmanInfo.experience,
                    discipline = sportsmanInfo.discipline,
                    height = career?.height,
                    weight = career?.weight,
                    league = career?.league,
                    teamRole = career?.teamRole,
                    strongLeg = career?.strongLeg,
                    matchesPlayed = career?.matchesPlayed,
                    passes = career?.passes,
                    goals = career?.goals,
                    isCareerCreated = isCareerCreated
                )
            }
            is Effect.CareerStartedAtChanged -> state.copy(careerStartedAt = effect.date, careerStartedAtSelectionVisible = false, isNeedToUpdateData = true)
            is Effect.JobStatusChanged -> state.copy(jobStatus = effect.jobStatus, jobStatusSelectionVisible = false, isNeedToUpdateData = true)
            is Effect.WageChanged -> state.copy(wageFrom = effect.wage, isNeedToUpdateData = true)
            is Effect.CareerStartedAtShown -> state.copy(careerStartedAtSelectionVisible = true)
            is Effect.CareerStartedAtHided -> state.copy(careerStartedAtSelectionVisible = false)
            is Effect.SportsmanInfoUpdated -> state
            is Effect.JobStatusClicked -> state.copy(jobStatusSelectionVisible = true)
            is Effect.JobStatusCanceled -> state.copy(jobStatusSelectionVisible = false)
            is Effect.ClearErrors -> state.copy(error = null)
            is Effect.ErrorEditingCareer -> state.copy(error = effect.error)
            is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
        }
    }

    // Chains each accepted field change into an automatic save: career fields trigger SaveCareer,
    // and profile fields trigger SaveSportsmanInfo. Effects not listed trigger nothing, including
    // NoEffect from a wage of "0" and the error effects. Because a save cuts off an earlier save
    // of the same kind, during rapid edits the save started last is the one left running.
    object EditSoccerCareerPostProcessor : PostProcessor<Wish, Effect, State> {
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? = when (effect) {
            is Effect.LeagueChanged -> Wish.SaveCareer
            is Effect.TeamRoleChanged -> Wish.SaveCareer
            is Effect.HeightChanged -> Wish.SaveCareer
            is Effect.WeightChanged -> Wish.SaveCareer
            is Effect.StrongLegChanged -> Wish.SaveCareer
            is Effect.MatchesPlayedChanged -> Wish.SaveCareer
            is Effect.PassesChanged -> Wish.SaveCareer
            is Effect.GoalsChanged -> Wish.SaveCareer
            is Effect.CareerStartedAtChanged -> Wish.SaveSportsmanInfo
            is Effect.JobStatusChanged -> Wish.SaveSportsmanInfo
            is Effect.WageChanged -> Wish.SaveSportsmanInfo
            else -> null
        }
    }

    // Looks only at the wish. isProfessional comes from the sportsmanProfile given in the initial
    // state, which the reducer never replaces, not from the State.experience loaded later.
    object EditSoccerCareerNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when (wish) {
            is Wish.ChooseLeague -> News.ChooseLeaguesClicked(state.country, state.sportsmanProfile.experience.isProfessional())
            is Wish.NavigateBack -> News.BackClicked(state.isNeedToUpdateData)
            else -> null
        }
    }

    // Result of a passing checkForm; height and weight are non-null here, unlike in State.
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

    // Profile values handed from checkSportsmanInfoForm to saveSportsman, where they are
    // destructured in declaration order.
    data class CheckedSportsmanInfoForm(
        val careerStartedAt: String?,
        val jobStatus: JobStatus?,
        val wageFrom: Int?
    )

    // MAX_HEIGHT, MAX_WEIGHT and MAX_VALUE are used with until and so are exclusive: 220, 200 and
    // 10000 are the highest values accepted. MIN_VALUE is the inclusive floor for the actor's
    // height and weight checks.
    companion object {
        private const val MAX_HEIGHT = 221
        private const val MIN_HEIGHT = 90
        private const val MAX_WEIGHT = 201
        private const val MIN_WEIGHT = 30
        private const val MAX_VALUE = 10001
        private const val MIN_VALUE = 1
    }
}
