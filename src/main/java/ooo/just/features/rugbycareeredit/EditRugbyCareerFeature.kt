/*
 * Drives an edit screen for a rugby sportsman's career and profile details as an MVICore feature:
 * raw user input arrives as Wish values, the actor parses and checks them into Effect values, and
 * the reducer folds each effect into an immutable State. The post-processor turns each accepted
 * field change back into a save wish, so edits are saved as they happen with no separate submit
 * step. Career fields (height, weight, league, team role, matches played) go through
 * SaveRugbyCareerUseCase, while start date, job status and wage go through
 * SaveSportsmanInfoUseCase. Any failure is turned into a short-lived error effect instead of
 * ending the stream, and the news publisher tells the host screen about league picking and
 * leaving.
 */
package ooo.just.features.rugbycareeredit

import com.badoo.mvicore.feature.BaseFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import ooo.just.common.constants.MAX_VALUE
import ooo.just.common.constants.MIN_VALUE
import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.RugbyTeamRole
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.RugbyCareerEntity
import ooo.just.domain.usecases.SaveSportsmanInfoUseCase
import ooo.just.domain.usecases.career.SaveRugbyCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.rugbycareeredit.EditRugbyCareerFeature.ValidationError.InvalidHeight
import ooo.just.features.rugbycareeredit.EditRugbyCareerFeature.ValidationError.InvalidMatchesPlayed
import ooo.just.features.rugbycareeredit.EditRugbyCareerFeature.ValidationError.InvalidWage
import ooo.just.features.rugbycareeredit.EditRugbyCareerFeature.ValidationError.InvalidWeight
import ooo.just.features.rugbycareeredit.EditRugbyCareerFeature.ValidationError.MissingHeight
import ooo.just.features.rugbycareeredit.EditRugbyCareerFeature.ValidationError.MissingMatchesPlayed
import ooo.just.features.rugbycareeredit.EditRugbyCareerFeature.ValidationError.MissingWeight
import java.util.concurrent.TimeUnit
import ooo.just.features.rugbycareeredit.EditRugbyCareerFeature.Effect
import ooo.just.features.rugbycareeredit.EditRugbyCareerFeature.News
import ooo.just.features.rugbycareeredit.EditRugbyCareerFeature.State
import ooo.just.features.rugbycareeredit.EditRugbyCareerFeature.Wish

/**
 * Wish is used as both wish and action type, so wishToAction is the identity, and the
 * bootstrapper, post-processor and user input all feed the same actor.
 */
class EditRugbyCareerFeature(
    initialState: State,
    saveSportsmanInfo: SaveSportsmanInfoUseCase,
    saveRugbySportsmanCareer: SaveRugbyCareerUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = EditRugbyBootstrapper,
    actor = EditRugbyCareerActor(
        saveSportsmanInfo,
        saveRugbySportsmanCareer,
        getInternetConnectionStatusUseCase
    ),
    reducer = EditRugbyCareerReducer,
    postProcessor = EditRugbyCareerPostProcessor,
    newsPublisher = EditRugbyCareerNewsPublisher,
    wishToAction = { it }
) {

    // sportsmanProfile and career are what the screen was opened with; the other data fields stay
    // null until CareerLoaded copies them out. errors holds field validation results, and error
    // holds a non-validation failure shown until ClearErrors arrives.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val career: RugbyCareerEntity? = null,
        val country: CountryEntity? = null,
        val careerStartedAt: String? = null,
        val jobStatus: JobStatus? = null,
        val wageFrom: Int? = null,
        val experience: Experience? = null,
        val discipline: JustDisciplineEntity? = null,
        val height: Int? = null,
        val weight: Int? = null,
        val league: LeagueEntity? = null,
        val teamRole: RugbyTeamRole? = null,
        val matchesPlayed: Int? = null,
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

    sealed class Effect {

        /**
         * Carries the data from the initial state back through the reducer, so the editable fields
         * are only filled after the bootstrap delay.
         */
        class CareerLoaded(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: RugbyCareerEntity?,
        ) : Effect()

        /**
         * A null height means the field was cleared; the same holds for the other nullable numeric
         * changes.
         */
        class HeightChanged(val height: Int?) : Effect()

        class WeightChanged(val weight: Int?) : Effect()

        class WageChanged(val wage: Int?) : Effect()

        class LeagueChanged(val league: LeagueEntity) : Effect()

        class CareerStartedAtChanged(val date: String) : Effect()

        class JobStatusChanged(val jobStatus: JobStatus) : Effect()

        object TeamRolesBecameVisible : Effect()

        object TeamRolesHided : Effect()

        object CareerStartedAtShown : Effect()

        object CareerStartedAtHided : Effect()

        object JobStatusClicked : Effect()

        object JobStatusCanceled : Effect()

        class TeamRoleChanged(val teamRole: RugbyTeamRole) : Effect()

        class MatchesPlayedChanged(val matchesPlayed: Int?) : Effect()

        /**
         * The reducer sets allFieldsRequiredVisible to false for this effect and to true for
         * InvalidFormWithMessage; both replace the errors list.
         */
        class InvalidForm(val errors: List<ValidationError>) : Effect()

        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()

        /**
         * Emitted for any failure that is not a FormError, after it has been sent to Crashlytics.
         */
        class ErrorEditingCareer(val error: Throwable?) : Effect()

        class InternetConnectionStatus(
            val isConnectToInternet: Boolean
        ) : Effect()

        /**
         * Leaves the state unchanged, but still passes through the news publisher, which is how
         * wishes with nothing to reduce can still publish news.
         */
        object NoEffect : Effect()

        object SportsmanInfoUpdated : Effect()

        object ClearErrors : Effect()
    }

    // Numeric fields arrive as the raw text from the input, and the actor decides whether they
    // parse and fit the allowed range.
    sealed class Wish {
        class ChangeHeight(val height: String) : Wish()
        class ChangeWageFrom(val wage: String) : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()
        class ChangeTeamRole(val teamRole: RugbyTeamRole) : Wish()
        class ChangeWeight(val weight: String) : Wish()
        class ChangeMatchesPlayed(val matchesPlayed: String) : Wish()
        class ChangeCareerStartedAt(val date: String) : Wish()
        class ChangeJobStatus(val jobStatus: JobStatus) : Wish()
        object UpdateCareer : Wish()
        object SaveCareer : Wish()
        object ChooseLeague : Wish()
        object ChooseTeamRole : Wish()
        object HideCareerStartedAt : Wish()
        object ChooseCareerStartedAt: Wish()
        object ChooseJobStatus: Wish()
        object CancelJobStatusChoosing: Wish()
        object SaveSportsmanInfo: Wish()
        object NavigateBack : Wish()
        object HideTeamRoles : Wish()
        object CloseLeagues : Wish()
        object GetInternetConnectionStatus: Wish()
    }

    sealed class News {

        /**
         * isProfessional comes from the profile's experience, and country from the loaded state,
         * which stays null before CareerLoaded.
         */
        class ChooseLeaguesClicked(
            val country: CountryEntity?,
            val isProfessional: Boolean?,
        ) : News()

        /**
         * Tells the host whether any field changed during this session, so it can decide whether
         * to reload.
         */
        class BackClicked(val isNeedToUpdateData: Boolean) : News()
    }

    // Each case is a singleton object, so lists of them can be compared and checked with plain
    // equality.
    sealed class ValidationError : Exception() {
        object MissingHeight : ValidationError()
        object InvalidHeight : ValidationError()
        object MissingWeight : ValidationError()
        object InvalidWeight : ValidationError()
        object InvalidMatchesPlayed : ValidationError()
        object MissingWageFrom : ValidationError()
        object InvalidWage : ValidationError()
        object MissingJobStatus : ValidationError()
        object MissingTeamRole : ValidationError()
        object MissingMatchesPlayed : ValidationError()
        object MissingCareerStartedAt : ValidationError()
    }

    // Wraps one or more validation errors so the actor's error handler can tell form problems
    // apart from save or network failures by type.
    class FormError(val errors: List<ValidationError>) : Exception()

    // Produced only by checkForm once height and weight are known to be present and within range,
    // which is why those two are non-null here.
    data class CheckedForm(
        val height: Int,
        val weight: Int,
        val league: LeagueEntity? = null,
        val teamRole: RugbyTeamRole? = null,
        val matchesPlayed: Int? = null
    )

    // Unlike CheckedForm, every field may be null, because checkSportsmanInfoForm applies no
    // checks.
    data class CheckedSportsmanInfoForm(
        val careerStartedAt: String?,
        val jobStatus: JobStatus?,
        val wageFrom: Int?,
    )

    // Asks for the connection status first and then loads the career, both as ordinary wishes that
    // go through the actor.
    object EditRugbyBootstrapper : () -> Observable<Wish> {
        override fun invoke() = Observable.just(Wish.GetInternetConnectionStatus, Wish.UpdateCareer)
    }

    @Suppress("MagicNumber")
    class EditRugbyCareerActor(
        private val saveSportsmanInfo: SaveSportsmanInfoUseCase,
        private val saveRugbySportsmanCareer: SaveRugbyCareerUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : (State, Wish) -> Observable<out Effect> {

        /**
         * Each career save emits on it before starting, so a newer career save cuts off any career
         * save still in flight. Sportsman-info saves use sportsmanInterrupter the same way, so a
         * height edit does not stop a pending wage save.
         */
        private val interrupter = PublishRelay.create<Unit>()
        private val sportsmanInterrupter = PublishRelay.create<Unit>()

        /**
         * Every branch returns an Observable; errors from any branch are caught below so the
         * feature keeps running, and all effects are delivered on the Android main thread for the
         * reducer.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            return when (wish) {
                is Wish.UpdateCareer ->
                    updateCareer(state.sportsmanProfile, state.career)

                is Wish.ChangeHeight ->
                    changeHeight(wish.height)

                is Wish.ChangeWeight ->
                    changeWeight(wish.weight)

                // NoEffect is returned so the news publisher, which runs per effect, gets to
                // publish ChooseLeaguesClicked; NavigateBack relies on the same path.
                Wish.ChooseLeague -> noEffect()

                Wish.NavigateBack -> noEffect()

                is Wish.ChangeLeague ->
                    changeLeague(wish.league)

                Wish.ChooseTeamRole ->
                    makeTeamRolesVisible()

                Wish.HideTeamRoles ->
                    hideTeamRoles()

                is Wish.ChangeTeamRole ->
                    changeTeamRole(wish.teamRole)

                is Wish.ChangeMatchesPlayed ->
                    changeMatchesPlayed(wish.matchesPlayed)

                Wish.SaveCareer ->
                    saveCareer(state)

                Wish.CloseLeagues ->
                    noEffect()

                Wish.SaveSportsmanInfo ->
                    saveSportsman(state)

                Wish.ChooseJobStatus ->
                    jobStatusClicked()

                is Wish.ChangeJobStatus ->
                    jobStatusChanged(wish.jobStatus)

                Wish.CancelJobStatusChoosing ->
                    jobStatusCanceled()

                Wish.HideCareerStartedAt ->
                    hideCareerStartedAt()

                Wish.ChooseCareerStartedAt ->
                    careerStartedAtClicked()

                is Wish.ChangeWageFrom ->
                    changeWage(wish.wage)

                is Wish.ChangeCareerStartedAt ->
                    changeCareerStartedAt(wish.date)

                // Emits one effect per status the use case reports, for as long as that stream
                // runs.
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onErrorResumeNext(Function { error ->
                // Show the error right away, then reset it after a short delay
                val isFormError = error is FormError
                // Validation failures are expected user input, so only other errors are reported
                // to Crashlytics.
                if (!isFormError) FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
                // The replacement stream first emits the error effect at once, then emits one more
                // effect after TIME_TO_SHOW_ERROR seconds.
                Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                    .map {
                        // For form errors the delayed effect is NoEffect, so the errors list stays
                        // in state until a later career field change clears it; other errors are
                        // cleared by ClearErrors.
                        if (error is FormError) Effect.NoEffect
                        else Effect.ClearErrors
                    }.startWith(
                        if (isFormError) Effect.InvalidFormWithMessage(error.errors)
                        else Effect.ErrorEditingCareer(error)
                    )
            }).observeOn(AndroidSchedulers.mainThread())
        }

        private fun changeCareerStartedAt(date: String): Observable<Effect> =
            Observable.just(Effect.CareerStartedAtChanged(date))

        /**
         * Empty text clears the wage; "abc" and "-5" fail with InvalidWage; "0" gives NoEffect, so
         * state is unchanged and no save follows; "1500" gives WageChanged(1500), which the
         * post-processor turns into SaveSportsmanInfo.
         */
        private fun changeWage(wage: String): Observable<Effect> =
            if (wage.isEmpty()) Observable.just(Effect.WageChanged(null))
            else if (wage.toIntOrNull() == null) Observable.error { FormError(listOf(InvalidWage)) }
            else if (wage.toInt() < 0) Observable.error { FormError(listOf(InvalidWage)) }
            else if (wage.toInt() == 0) Observable.just(Effect.NoEffect)
            else Observable.just(Effect.WageChanged(wage.toInt()))

        private fun careerStartedAtClicked(): Observable<Effect> =
            Observable.just(Effect.CareerStartedAtShown)

        private fun hideCareerStartedAt(): Observable<Effect> =
            Observable.just(Effect.CareerStartedAtHided)

        private fun jobStatusCanceled(): Observable<Effect> =
            Observable.just(Effect.JobStatusCanceled)

        private fun jobStatusChanged(jobStatus: JobStatus): Observable<Effect> =
            Observable.just(Effect.JobStatusChanged(jobStatus))

        private fun jobStatusClicked(): Observable<Effect> =
            Observable.just(Effect.JobStatusClicked)

        /**
         * Never fails: it only copies the three profile fields out of state, so any combination of
         * nulls is saved as is.
         */
        private fun checkSportsmanInfoForm(state: State): Single<CheckedSportsmanInfoForm> =
            Single.create { emitter ->
                emitter.onSuccess(
                    CheckedSportsmanInfoForm(
                        careerStartedAt = state.careerStartedAt,
                        jobStatus = state.jobStatus,
                        wageFrom = state.wageFrom
                    )
                )
            }

        private fun saveSportsman(state: State): Observable<Effect> {
            // The relay emits at call time, before the returned chain is subscribed, so it stops
            // an earlier sportsman save that is still running but not the one built here.
            sportsmanInterrupter.accept(Unit)
            return checkSportsmanInfoForm(state)
                .flatMapObservable {
                    // experience falls back to Amateur when state has none; fields not passed here
                    // are left to the entity's own defaults.
                    saveSportsmanInfo.invoke(
                        SportsmanProfileEntity(
                            experience = state.experience ?: Experience.Amateur,
                            discipline = state.discipline,
                            careerStartedAt = it.careerStartedAt,
                            jobStatus = it.jobStatus,
                            wage = it.wageFrom
                        )
                    )
                        .andThen(Observable.just(Effect.SportsmanInfoUpdated as Effect))
                        .takeUntil(sportsmanInterrupter)
                }
        }

        private fun updateCareer(
            sportsmanInfo: SportsmanProfileEntity,
            career: RugbyCareerEntity?
        ): Observable<Effect> {
            // The 200 ms delay postpones filling the fields after the bootstrap; the delay runs
            // off the main thread, and observeOn in invoke brings the effect back to it.
            return Observable.just(
                Effect.CareerLoaded(sportsmanInfo, career) as Effect
            ).delay(200, TimeUnit.MILLISECONDS)
        }

        /**
         * Empty text clears the height; "abc" fails with InvalidHeight; a number goes through
         * checkValue with a limit of 220, so "0" and "250" fail while "50" is accepted here and
         * only rejected later by checkForm, whose lower limit is 90.
         */
        private fun changeHeight(height: String): Observable<Effect> {
            return if (height.isEmpty()) Observable.just(Effect.HeightChanged(null))
            else if (height.toIntOrNull() != null) {
                return checkValue(
                    height.toInt(),
                    220,
                    Effect.HeightChanged(height.toInt()),
                    InvalidHeight
                )
            } else Observable.error { FormError(listOf(InvalidHeight)) }
        }

        /**
         * Same shape as changeHeight with a limit of 200: "0" or "201" fail with InvalidWeight,
         * and "10" passes here but fails checkForm, whose lower limit is 30.
         */
        private fun changeWeight(weight: String): Observable<Effect> {
            return if (weight.isEmpty()) Observable.just(Effect.WeightChanged(null))
            else if (weight.toIntOrNull() != null) checkValue(
                weight.toInt(),
                200,
                Effect.WeightChanged(weight.toInt()),
                InvalidWeight
            )
            else Observable.error { FormError(listOf(InvalidWeight)) }
        }

        /**
         * Accepts values from 1 to maxValue inclusive; anything else fails with a FormError
         * holding only the given error.
         */
        private fun checkValue(
            value: Int,
            maxValue: Int,
            effect: Effect,
            error: ValidationError
        ): Observable<Effect> =
            if (value !in 1..maxValue) Observable.error { FormError(listOf(error)) }
            else Observable.just(effect)

        private fun changeLeague(league: LeagueEntity): Observable<Effect> =
            Observable.just(Effect.LeagueChanged(league))

        private fun changeTeamRole(teamRole: RugbyTeamRole): Observable<Effect> =
            Observable.just(Effect.TeamRoleChanged(teamRole))

        private fun hideTeamRoles(): Observable<Effect> =
            Observable.just(Effect.TeamRolesHided)

        private fun makeTeamRolesVisible(): Observable<Effect> =
            Observable.just(Effect.TeamRolesBecameVisible)

        /**
         * Only checks that the text parses as an Int, so "-3" is accepted here; its range is
         * checked later in checkForm against MIN_VALUE..MAX_VALUE.
         */
        private fun changeMatchesPlayed(matchesPlayed: String): Observable<Effect> {
            return if (matchesPlayed.isEmpty())
                Observable.just(Effect.MatchesPlayedChanged(null))
            else if (matchesPlayed.toIntOrNull() != null)
                Observable.just(Effect.MatchesPlayedChanged(matchesPlayed.toInt()))
            else Observable.error { FormError(listOf(InvalidMatchesPlayed)) }
        }

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        private fun saveCareer(state: State): Observable<Effect> {
            // As in saveSportsman, the signal is sent before the new chain subscribes, so only an
            // older career save still in flight is cut off.
            interrupter.accept(Unit)
            return checkForm(state)
                .flatMapObservable {
                    // Height and weight come from the checked form, so a save only starts when
                    // both are present and within range.
                    saveRugbySportsmanCareer.invoke(
                        RugbyCareerEntity(
                            teamRole = it.teamRole,
                            weight = it.weight,
                            height = it.height,
                            matchesPlayed = it.matchesPlayed,
                            league = it.league,
                        )
                    )
                        .andThen(Observable.just(Effect.NoEffect as Effect))
                        .takeUntil(interrupter)
                }
        }

        /**
         * Checks the career fields synchronously on subscription and fails with a single FormError
         * listing every problem found, which the error handler shows as InvalidFormWithMessage.
         */
        private fun checkForm(state: State): Single<CheckedForm> =
            Single.create { emitter ->
                val height = state.height
                val weight = state.weight
                val matchesPlayed = state.matchesPlayed
                // Height must be in 90..220 and weight in 30..200; matchesPlayed may be null, but
                // when present it must be within MIN_VALUE..MAX_VALUE.
                if (height == null || height !in 90..220 || weight == null || weight !in 30..200 ||
                    (matchesPlayed != null && matchesPlayed !in MIN_VALUE..MAX_VALUE)
                ) {
                    val errors: MutableList<ValidationError> = mutableListOf()
                    // MissingHeight covers both a null and an out-of-range height, and a null
                    // height also adds InvalidHeight: height null gives [MissingHeight,
                    // InvalidHeight], while height 80 gives only [MissingHeight].
                    if (height == null || height !in 90..220)
                        errors.add(MissingHeight)

                    if (height == null)
                        errors.add(InvalidHeight)

                    // Weight follows the same pattern: weight null gives [MissingWeight,
                    // InvalidWeight], and weight 250 gives [MissingWeight].
                    if (weight == null || weight !in 30..200)
                        errors.add(MissingWeight)

                    if (weight == null)
                        errors.add(InvalidWeight)

                    // An out-of-range matchesPlayed is reported as MissingMatchesPlayed, and a
                    // null value adds no error.
                    if (matchesPlayed != null && matchesPlayed !in MIN_VALUE..MAX_VALUE)
                        errors.add(MissingMatchesPlayed)

                    emitter.onError(FormError(errors))
                } else {
                    emitter.onSuccess(
                        CheckedForm(
                            league = state.league,
                            teamRole = state.teamRole,
                            height = height,
                            weight = weight,
                            matchesPlayed = matchesPlayed,
                        )
                    )
                }
            }

        /**
         * Maps each reported status to a flag that is true only for ConnectionStatus.Connected, so
         * every other status counts as offline.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase.invoke()
                .map {
                    Effect.InternetConnectionStatus(it == ConnectionStatus.Connected)
                }
    }

    // Pure state transitions; career field changes mark the data as changed and clear errors,
    // while sportsman field changes mark the data as changed but leave errors as they are.
    object EditRugbyCareerReducer : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.CareerLoaded ->
                    state.copy(
                        country = effect.sportsmanInfo.country,
                        careerStartedAt = effect.sportsmanInfo.careerStartedAt,
                        jobStatus = effect.sportsmanInfo.jobStatus,
                        wageFrom = effect.sportsmanInfo.wage,
                        experience = effect.sportsmanInfo.experience,
                        discipline = effect.sportsmanInfo.discipline,
                        height = effect.career?.height,
                        weight = effect.career?.weight,
                        league = effect.career?.league,
                        teamRole = effect.career?.teamRole,
                        matchesPlayed = effect.career?.matchesPlayed,
                        isCareerCreated = effect.career != null,
                    )

                is Effect.HeightChanged ->
                    state.copy(
                        height = effect.height,
                        isNeedToUpdateData = true,
                        errors = emptyList()
                    )

                is Effect.WeightChanged ->
                    state.copy(
                        weight = effect.weight,
                        isNeedToUpdateData = true,
                        errors = emptyList()
                    )


                is Effect.LeagueChanged ->
                    state.copy(
                        league = effect.league,
                        isNeedToUpdateData = true,
                        errors = emptyList()
                    )

                is Effect.CareerStartedAtChanged ->
                    state.copy(
                        careerStartedAt = effect.date,
                        careerStartedAtSelectionVisible = false,
                        isNeedToUpdateData = true
                    )

                is Effect.JobStatusChanged ->
                    state.copy(
                        jobStatus = effect.jobStatus,
                        jobStatusSelectionVisible = false,
                        isNeedToUpdateData = true
                    )

                Effect.TeamRolesBecameVisible ->
                    state.copy(teamRolesVisible = true)

                Effect.TeamRolesHided ->
                    state.copy(teamRolesVisible = false)

                Effect.CareerStartedAtShown ->
                    state.copy(careerStartedAtSelectionVisible = true)

                Effect.CareerStartedAtHided ->
                    state.copy(careerStartedAtSelectionVisible = false)

                Effect.JobStatusClicked ->
                    state.copy(jobStatusSelectionVisible = true)

                Effect.JobStatusCanceled ->
                    state.copy(jobStatusSelectionVisible = false)

                is Effect.TeamRoleChanged ->
                    state.copy(
                        teamRole = effect.teamRole,
                        teamRolesVisible = false,
                        isNeedToUpdateData = true,
                        errors = emptyList()
                    )

                is Effect.MatchesPlayedChanged ->
                    state.copy(
                        matchesPlayed = effect.matchesPlayed,
                        isNeedToUpdateData = true,
                        errors = emptyList()
                    )

                is Effect.WageChanged ->
                    state.copy(wageFrom = effect.wage, isNeedToUpdateData = true)

                is Effect.ErrorEditingCareer ->
                    state.copy(error = effect.error)

                // Only resets the non-validation error; errors and allFieldsRequiredVisible are
                // left unchanged.
                Effect.ClearErrors ->
                    state.copy(error = null)

                is Effect.InvalidForm ->
                    state.copy(allFieldsRequiredVisible = false, errors = effect.errors)

                is Effect.InvalidFormWithMessage ->
                    state.copy(allFieldsRequiredVisible = true, errors = effect.errors)

                is Effect.InternetConnectionStatus ->
                    state.copy(isConnectToInternet = effect.isConnectToInternet)

                // These effects only mark that work finished, so the state is returned unchanged.
                Effect.NoEffect,
                Effect.SportsmanInfoUpdated,
                -> state
            }
    }

    // Turns each accepted field change into a save wish that goes back through the actor, so the
    // reducer has already stored the new value when saveCareer or saveSportsman reads state;
    // fields that failed parsing produce no change effect and so start no save.
    object EditRugbyCareerPostProcessor : (Wish, Effect, State) -> Wish? {
        override fun invoke(
            action: Wish,
            effect: Effect,
            state: State
        ): Wish? =
            when (effect) {
                is Effect.LeagueChanged -> Wish.SaveCareer

                is Effect.TeamRoleChanged -> Wish.SaveCareer

                is Effect.HeightChanged -> Wish.SaveCareer

                is Effect.WeightChanged -> Wish.SaveCareer

                is Effect.MatchesPlayedChanged -> Wish.SaveCareer

                is Effect.CareerStartedAtChanged -> Wish.SaveSportsmanInfo

                is Effect.JobStatusChanged -> Wish.SaveSportsmanInfo

                is Effect.WageChanged -> Wish.SaveSportsmanInfo

                else -> null
            }
    }

    // Chooses news by the wish rather than the effect, so each of these wishes publishes once for
    // the NoEffect its actor branch emits.
    object EditRugbyCareerNewsPublisher : (Wish, Effect, State) -> News? {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when (wish) {
                Wish.ChooseLeague ->
                    News.ChooseLeaguesClicked(
                        state.country,
                        isProfessional = state.sportsmanProfile.experience.isProfessional()
                    )

                // The flag is read from the state after the reducer has run, so it includes every
                // change made earlier in the session.
                Wish.NavigateBack -> News.BackClicked(state.isNeedToUpdateData)
                else -> null
            }
    }
}
