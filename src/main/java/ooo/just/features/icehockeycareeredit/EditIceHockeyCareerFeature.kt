/*
 * Drives an ice hockey career edit screen as an MVICore feature. Wishes pass unchanged to the
 * actor, which turns each one into a stream of effects, and the reducer folds those effects into
 * State. The post-processor turns every accepted field edit into a save wish, and the news
 * publisher tells the outside about league selection and back navigation. On start the
 * bootstrapper asks for the connection status and then loads the profile and career already held
 * in the initial state. Text inputs are parsed and loosely bounded as they change, while the
 * stricter whole-form check runs only when a save starts.
 */
package ooo.just.features.icehockeycareeredit

import com.badoo.mvicore.feature.BaseFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import ooo.just.common.constants.MAX_VALUE
import ooo.just.common.constants.MIN_VALUE
import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.Experience
import ooo.just.domain.common.IceHockeyTeamRole
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.StrongArm
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.IceHockeyCareerEntity
import ooo.just.domain.usecases.SaveSportsmanInfoUseCase
import ooo.just.domain.usecases.career.SaveIceHockeyCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerFeature.Effect
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerFeature.News
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerFeature.State
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerFeature.Wish

/**
 * Only wiring. The constructor hands the three use cases to the actor. Wish also serves as the
 * action type, because wishToAction passes each wish through as it is.
 */
class EditIceHockeyCareerFeature(
    initialState: State,
    saveSportsmanInfo: SaveSportsmanInfoUseCase,
    saveIceHockeyUseCase: SaveIceHockeyCareerUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = EditIceHockeyBootstrapper,
    wishToAction = { wish -> wish },
    actor = EditIceHockeyCareerActor(
        saveSportsmanInfo = saveSportsmanInfo,
        saveIceHockey = saveIceHockeyUseCase,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
    ),
    reducer = EditIceHockeyCareerReducer,
    postProcessor = EditIceHockeyCareerPostProcessor,
    newsPublisher = EditIceHockeyCareerNewsPublisher
) {

    // Inputs from the screen. The String payloads are raw field text that the actor parses, so an
    // empty string means the user cleared that field.
    sealed class Wish {

        object NavigateBack : Wish()

        object SaveSportsmanInfo : Wish()

        object ChooseJobStatus : Wish()

        class ChangeJobStatus(
            val jobStatus: JobStatus
        ) : Wish()

        object CancelJobStatusChoosing : Wish()

        class ChangeWageFrom(
            val wage: String
        ) : Wish()

        class ChangeCareerStartedAt(
            val date: String
        ) : Wish()

        object HideCareerStartedAt : Wish()

        object ChooseCareerStartedAt : Wish()

        class ChangeHeight(
            val height: String
        ) : Wish()

        class ChangeWeight(
            val weight: String
        ) : Wish()

        object ChooseLeague : Wish()

        class ChangeLeague(
            val league: LeagueEntity
        ) : Wish()

        object ChooseTeamRole : Wish()

        object HideTeamRoles : Wish()

        class ChangeTeamRole(
            val teamRole: IceHockeyTeamRole
        ) : Wish()

        object ChooseStrongArms : Wish()

        object HideStrongArms : Wish()

        class ChangeStrongArm(
            val strongArm: StrongArm
        ) : Wish()

        class ChangeMatchesPlayed(
            val matchesPlayed: String
        ) : Wish()

        class ChangeGoals(
            val goals: String
        ) : Wish()

        class ChangePasses(
            val passes: String
        ) : Wish()

        class ChangeTimeOnField(
            val timeOnField: String
        ) : Wish()

        /**
         * The bootstrapper sends this. It copies the profile and career already in State into the
         * form fields and fetches nothing.
         */
        object UpdateCareer : Wish()

        /**
         * The post-processor emits this after each career field effect, so a save starts after
         * every accepted career edit.
         */
        object SaveCareer : Wish()

        object CloseLeagues : Wish()

        object GetInternetConnectionStatus : Wish()

    }

    // Holds both the sportsman profile fields (careerStartedAt, jobStatus, wageFrom, experience,
    // discipline) and the hockey career fields, and CareerLoaded fills them from sportsmanProfile
    // and career. The errors list holds validation failures and is emptied by career field edits.
    // The error field holds other failures and is reset by ClearErrors. isConnectToInternet reads
    // true until the first status arrives.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val career: IceHockeyCareerEntity? = null,
        val country: CountryEntity? = null,
        val careerStartedAt: String? = null,
        val jobStatus: JobStatus? = null,
        val wageFrom: Int? = null,
        val experience: Experience? = null,
        val discipline: JustDisciplineEntity? = null,
        val height: Int? = null,
        val weight: Int? = null,
        val league: LeagueEntity? = null,
        val teamRole: IceHockeyTeamRole? = null,
        val strongArm: StrongArm? = null,
        val matchesPlayed: Int? = null,
        val passes: Int? = null,
        val goals: Int? = null,
        val minutesOnField: Int? = null,
        val isCareerLoaded: Boolean = false,
        val isNeedToUpdateData: Boolean = false,
        val errors: List<ValidationError> = emptyList(),
        val allFieldsRequiredVisible: Boolean = false,
        val teamRolesVisible: Boolean = false,
        val strongArmsVisible: Boolean = false,
        val careerStartedAtSelectionVisible: Boolean = false,
        val jobStatusSelectionVisible: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    // Emits the two wishes in this order at start. The connection status request is therefore
    // dispatched before the career load, and that load is itself delayed in the actor.
    object EditIceHockeyBootstrapper : () -> Observable<Wish> {

        override fun invoke(): Observable<Wish> {
            return Observable.just(
                Wish.GetInternetConnectionStatus,
                Wish.UpdateCareer
            )
        }

    }

    // Maps each wish to an effect stream. Most branches return one immediate effect. The save
    // branches call use cases, and the parse branches can fail with FormError, which invoke turns
    // into error effects so the feature keeps running.
    class EditIceHockeyCareerActor(
        private val saveSportsmanInfo: SaveSportsmanInfoUseCase,
        private val saveIceHockey: SaveIceHockeyCareerUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Function2<State, Wish, Observable<out Effect>> {

        // Emitting cancels a save that is still in progress
        private val interrupter = PublishRelay.create<Unit>()

        // Emitting cancels a sportsman save that is still in progress
        private val sportsmanInterrupter = PublishRelay.create<Unit>()

        override fun invoke(
            state: State,
            wish: Wish
        ): Observable<out Effect> {
            // The when is exhaustive over the sealed Wish, so every new Wish subclass needs a
            // branch here, or this will not compile.
            val effect: Observable<Effect> = when (wish) {
                is Wish.NavigateBack -> noEffect()

                is Wish.ChooseJobStatus -> jobStatusClicked()

                is Wish.ChangeJobStatus -> jobStatusChanged(wish.jobStatus)

                is Wish.CancelJobStatusChoosing -> jobStatusCanceled()

                is Wish.SaveSportsmanInfo -> saveSportsman(state)

                is Wish.ChangeWageFrom -> changeWage(wish.wage)

                is Wish.ChangeCareerStartedAt -> changeCareerStartedAt(wish.date)

                is Wish.HideCareerStartedAt -> hideCareerStartedAt()

                is Wish.ChooseCareerStartedAt -> careerStartedAtClicked()

                is Wish.ChangeHeight -> changeHeight(wish.height)

                is Wish.ChangeWeight -> changeWeight(wish.weight)

                is Wish.ChooseLeague -> noEffect()

                is Wish.ChangeLeague -> changeLeague(wish.league)

                is Wish.ChooseTeamRole -> makeTeamRolesVisible()

                is Wish.HideTeamRoles -> hideTeamRoles()

                is Wish.ChangeTeamRole -> changeTeamRole(wish.teamRole)

                is Wish.ChooseStrongArms -> makeStrongArmsVisible()

                is Wish.HideStrongArms -> hideStrongArms()

                is Wish.ChangeStrongArm -> changeStrongArm(wish.strongArm)

                is Wish.ChangeMatchesPlayed -> changeMatchesPlayed(wish.matchesPlayed)

                is Wish.ChangeGoals -> changeGoals(wish.goals)

                is Wish.ChangePasses -> changePasses(wish.passes)

                is Wish.ChangeTimeOnField -> changeTimeOnField(wish.timeOnField)

                is Wish.UpdateCareer -> updateCareer(state.sportsmanProfile, state.career)

                is Wish.SaveCareer -> saveCareer(state)

                is Wish.CloseLeagues -> noEffect()

                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }

            // Show the error first, then clear it after three seconds
            return effect.onErrorResumeNext { error: Throwable ->
                val isFormError = error is FormError
                // Only non-validation failures are parsed and reported to Crashlytics. A FormError
                // is shown to the user but never recorded.
                if (!isFormError) {
                    val parsedError = ErrorParser.parseError(error)
                    FirebaseCrashlyticsManager.recordException(parsedError)
                }
                // For a FormError the timer ends with NoEffect, so the errors list stays in State
                // until a later career field edit empties it. Other errors end with ClearErrors,
                // which resets only State.error. The whole stream, timer included, is delivered on
                // the Android main thread because of the observeOn below.
                Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                    .map {
                        if (error is FormError) Effect.NoEffect else Effect.ClearErrors
                    }
                    .startWith(
                        if (isFormError) Effect.InvalidFormWithMessage(error.errors)
                        else Effect.ErrorEditingCareer(error)
                    )
            }.observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Opens the career start date picker. ChangeCareerStartedAt and HideCareerStartedAt both
         * close it again in the reducer.
         */
        private fun careerStartedAtClicked(): Observable<Effect> {
            return Observable.just(Effect.CareerStartedAtShown)
        }

        private fun hideCareerStartedAt(): Observable<Effect> {
            return Observable.just(Effect.CareerStartedAtHided)
        }

        /**
         * The date text goes into State as given, with no parsing or format check at this point.
         */
        private fun changeCareerStartedAt(date: String): Observable<Effect> {
            return Observable.just(Effect.CareerStartedAtChanged(date))
        }

        /**
         * Saves the profile part of the form: the start date, job status and wage, together with
         * experience and discipline from State.
         */
        private fun saveSportsman(state: State): Observable<Effect> {
            // This relay is used only by sportsman saves, so a new sportsman save ends the one
            // before it. Firing it before the new chain is built keeps the new save's own
            // takeUntil from seeing this signal.
            sportsmanInterrupter.accept(Unit)
            // A null experience is saved as Experience.Amateur, and discipline is passed as it
            // stands. SportsmanInfoUpdated is emitted only after the use case completes, and the
            // reducer leaves State unchanged on it.
            return checkSportsmanInfoForm(state).flatMapObservable {
                saveSportsmanInfo.invoke(
                    SportsmanProfileEntity(
                        experience = state.experience ?: Experience.Amateur,
                        discipline = state.discipline,
                        careerStartedAt = it.careerStartedAt,
                        jobStatus = it.jobStatus,
                        wage = it.wageFrom
                    )
                ).andThen(Observable.just(Effect.SportsmanInfoUpdated as Effect))
                    .takeUntil(sportsmanInterrupter)
            }
        }

        private fun jobStatusChanged(jobStatus: JobStatus): Observable<Effect> {
            return Observable.just(Effect.JobStatusChanged(jobStatus))
        }

        /**
         * Opens the job status picker. Both ChangeJobStatus and CancelJobStatusChoosing close it
         * in the reducer.
         */
        private fun jobStatusClicked(): Observable<Effect> {
            return Observable.just(Effect.JobStatusClicked)
        }

        private fun jobStatusCanceled(): Observable<Effect> {
            return Observable.just(Effect.JobStatusCanceled)
        }

        /**
         * Turns raw wage text into an effect. For example, "" gives WageChanged(null), "abc" and
         * "-5" give InvalidWage, "0" gives NoEffect, and "1500" gives WageChanged(1500).
         */
        private fun changeWage(wage: String): Observable<Effect> {
            return when {
                wage.isEmpty() -> {
                    Observable.just(Effect.WageChanged(null))
                }
                // toIntOrNull also returns null for digits beyond the Int range, so "99999999999"
                // fails with InvalidWage instead of overflowing.
                wage.toIntOrNull() == null || wage.toInt() < 0 -> {
                    Observable.error { FormError(listOf(ValidationError.InvalidWage)) }
                }
                // Zero yields NoEffect. State keeps its previous wage, and the post-processor
                // starts no sportsman save.
                wage.toInt() == 0 -> {
                    Observable.just(Effect.NoEffect)
                }
                else -> {
                    val wageFrom = wage.toIntOrNull()
                    if (wageFrom == null) {
                        Observable.error { FormError(listOf(ValidationError.InvalidWage)) }
                    } else {
                        Observable.just(Effect.WageChanged(wage.toInt()))
                    }
                }
            }
        }

        /**
         * Always succeeds with the three profile values copied from State. No branch here rejects
         * a value, so saveSportsman never fails at this step.
         */
        private fun checkSportsmanInfoForm(state: State): Single<CheckedSportsmanInfoForm> {
            return Single.create { emitter ->
                state.run {
                    // The result is skipped when the subscriber has already disposed, which can
                    // happen when a newer save has cut this chain off.
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(
                            CheckedSportsmanInfoForm(
                                careerStartedAt = careerStartedAt,
                                jobStatus = jobStatus,
                                wageFrom = wageFrom
                            )
                        )
                    }
                }
            }
        }

        /**
         * Empty text clears the height. Numeric text must fall in 1..220 here: "180" gives
         * HeightChanged(180), while "0" and "250" give InvalidHeight. checkForm later demands
         * 90..220, so "50" is stored in State, but the save that follows fails.
         */
        private fun changeHeight(height: String): Observable<Effect> {
            return when {
                height.isEmpty() -> {
                    Observable.just(Effect.HeightChanged(null))
                }
                height.toIntOrNull() != null -> {
                    checkValue(
                        value = height.toInt(),
                        maxValue = 220,
                        effect = Effect.HeightChanged(height.toInt()),
                        error = ValidationError.InvalidHeight
                    )
                }
                else -> {
                    Observable.error { FormError(listOf(ValidationError.InvalidHeight)) }
                }
            }
        }

        /**
         * Same scheme as height with a bound of 1..200. checkForm later demands 30..200, so "10"
         * is stored, but the following save fails with MissingWeight.
         */
        private fun changeWeight(weight: String): Observable<Effect> {
            return when {
                weight.isEmpty() -> {
                    Observable.just(Effect.WeightChanged(null))
                }
                weight.toIntOrNull() != null -> {
                    checkValue(
                        value = weight.toInt(),
                        maxValue = 200,
                        effect = Effect.WeightChanged(weight.toInt()),
                        error = ValidationError.InvalidWeight
                    )
                }
                else -> {
                    Observable.error { FormError(listOf(ValidationError.InvalidWeight)) }
                }
            }
        }

        /**
         * The range starts at 1 and includes both ends, so zero and negatives fail. On success the
         * prepared effect is emitted unchanged, and on failure a FormError holds the single given
         * error.
         */
        private fun checkValue(
            value: Int,
            maxValue: Int,
            effect: Effect,
            error: ValidationError
        ): Observable<Effect> {
            return if (value in 1..maxValue) {
                Observable.just(effect)
            } else {
                Observable.error { FormError(listOf(error)) }
            }
        }

        /**
         * The league arrives as a chosen entity, not as text, so no check is needed.
         */
        private fun changeLeague(league: LeagueEntity): Observable<Effect> {
            return Observable.just(Effect.LeagueChanged(league))
        }

        /**
         * The reducer also hides the team role list when this effect lands.
         */
        private fun changeTeamRole(teamRole: IceHockeyTeamRole): Observable<Effect> {
            return Observable.just(Effect.TeamRoleChanged(teamRole))
        }

        private fun hideTeamRoles(): Observable<Effect> {
            return Observable.just(Effect.TeamRolesHided)
        }

        private fun makeTeamRolesVisible(): Observable<Effect> {
            return Observable.just(Effect.TeamRolesBecameVisible)
        }

        private fun makeStrongArmsVisible(): Observable<Effect> {
            return Observable.just(Effect.StrongArmsBecameVisible)
        }

        private fun hideStrongArms(): Observable<Effect> {
            return Observable.just(Effect.StrongArmsHided)
        }

        /**
         * The reducer also hides the strong arm list when this effect lands.
         */
        private fun changeStrongArm(strongArm: StrongArm): Observable<Effect> {
            return Observable.just(Effect.StrongArmChanged(strongArm))
        }

        /**
         * At this stage any Int is accepted, negatives included. The MIN_VALUE..MAX_VALUE bound is
         * enforced only by checkForm when a save runs, so an out-of-range count is stored and then
         * rejected with MissingMatchesPlayed.
         */
        private fun changeMatchesPlayed(matchesPlayed: String): Observable<Effect> {
            return when {
                matchesPlayed.isEmpty() -> {
                    Observable.just(Effect.MatchesPlayedChanged(null))
                }
                matchesPlayed.toIntOrNull() != null -> {
                    Observable.just(Effect.MatchesPlayedChanged(matchesPlayed.toInt()))
                }
                else -> {
                    Observable.error { FormError(listOf(ValidationError.InvalidMatchesPlayed)) }
                }
            }
        }

        /**
         * Same as matches played: any Int is stored now, and the range check happens only in
         * checkForm, which reports MissingGoals.
         */
        private fun changeGoals(goals: String): Observable<Effect> {
            return when {
                goals.isEmpty() -> {
                    Observable.just(Effect.GoalsChanged(null))
                }
                goals.toIntOrNull() != null -> {
                    Observable.just(Effect.GoalsChanged(goals.toInt()))
                }
                else -> {
                    Observable.error { FormError(listOf(ValidationError.InvalidGoals)) }
                }
            }
        }

        /**
         * Same pattern again. The bound is checked at save time and reported as MissingPasses.
         */
        private fun changePasses(passes: String): Observable<Effect> {
            return when {
                passes.isEmpty() -> {
                    Observable.just(Effect.PassesChanged(null))
                }
                passes.toIntOrNull() != null -> {
                    Observable.just(Effect.PassesChanged(passes.toInt()))
                }
                else -> {
                    Observable.error { FormError(listOf(ValidationError.InvalidPasses)) }
                }
            }
        }

        /**
         * The value is stored as minutesOnField in State. Its range is checked at save time and
         * reported as MissingTimeOnField.
         */
        private fun changeTimeOnField(timeOnField: String): Observable<Effect> {
            return when {
                timeOnField.isEmpty() -> {
                    Observable.just(Effect.TimeOnFieldChanged(null))
                }
                timeOnField.toIntOrNull() != null -> {
                    Observable.just(Effect.TimeOnFieldChanged(timeOnField.toInt()))
                }
                else -> {
                    Observable.error { FormError(listOf(ValidationError.InvalidTimeOnField)) }
                }
            }
        }

        /**
         * Re-emits the profile and career it is given after 200 ms, without loading anything
         * itself. delay runs on RxJava's computation scheduler, and observeOn in invoke then moves
         * delivery back to the main thread.
         */
        private fun updateCareer(
            sportsmanInfo: SportsmanProfileEntity,
            career: IceHockeyCareerEntity?
        ): Observable<Effect> {
            return Observable.just<Effect>(Effect.CareerLoaded(sportsmanInfo, career)).delay(
                200,
                TimeUnit.MILLISECONDS
            )
        }

        /**
         * Used for NavigateBack, ChooseLeague and CloseLeagues. For the first two the news
         * publisher still runs on this effect and emits the matching news.
         */
        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        /**
         * Saves the career part of the form. It is started by the post-processor after each
         * accepted career field edit.
         */
        private fun saveCareer(state: State): Observable<Effect> {
            // Fired before the new save is built, so a SaveCareer triggered by each keystroke ends
            // the previous one.
            interrupter.accept(Unit)
            // Only a form that passes checkForm reaches the use case. A failing form errors the
            // stream with FormError, which invoke turns into InvalidFormWithMessage. On success
            // NoEffect is emitted, so a save does not change State.
            return checkForm(state).flatMapObservable { form ->
                saveIceHockey.invoke(
                    IceHockeyCareerEntity(
                        teamRole = form.teamRole,
                        strongArm = form.strongArm,
                        matchesPlayed = form.matchesPlayed,
                        goals = form.goals,
                        passes = form.passes,
                        minutesOnTheField = form.minutesOnField,
                        weight = form.weight,
                        height = form.height,
                        league = form.league
                    )
                ).andThen(Observable.just<Effect>(Effect.NoEffect))
                    .takeUntil(interrupter)
            }
        }

        /**
         * Height and weight are required and must lie within 90..220 and 30..200. The four
         * counters are optional, but when set they must lie within MIN_VALUE..MAX_VALUE. On
         * failure the stream errors with one FormError that lists every broken rule.
         */
        private fun checkForm(state: State): Single<CheckedForm> {
            return Single.create { emitter ->
                state.run {
                    // Checks the same rules as the error list below, so the list is non-empty
                    // whenever this branch is not taken.
                    if (
                        height != null && height in 90..220
                        && weight != null && weight in 30..200
                        && (matchesPlayed == null || matchesPlayed in MIN_VALUE..MAX_VALUE)
                        && (passes == null || passes in MIN_VALUE..MAX_VALUE)
                        && (goals == null || goals in MIN_VALUE..MAX_VALUE)
                        && (minutesOnField == null || minutesOnField in MIN_VALUE..MAX_VALUE)
                    ) {
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(
                                CheckedForm(
                                    height = height,
                                    weight = weight,
                                    league = league,
                                    teamRole = teamRole,
                                    strongArm = strongArm,
                                    matchesPlayed = matchesPlayed,
                                    passes = passes,
                                    goals = goals,
                                    minutesOnField = minutesOnField
                                )
                            )
                        }
                    } else {
                        // The list follows the order of the blocks below, and listOfNotNull drops
                        // the passing checks. For example, height null, weight 75 and goals null
                        // give [MissingHeight, InvalidHeight].
                        val errors = listOfNotNull(
                            run {
                                // A height of 300 yields only MissingHeight. A null height yields
                                // both MissingHeight and InvalidHeight, because it also fails the
                                // check in the next block.
                                if (height != null && height in 90..220) null
                                else ValidationError.MissingHeight
                            },
                            run {
                                if (height != null) null
                                else ValidationError.InvalidHeight
                            },
                            run {
                                // Weight follows the same pairing: out of range gives
                                // MissingWeight alone, and null adds InvalidWeight.
                                if (weight != null && weight in 30..200) null
                                else ValidationError.MissingWeight
                            },
                            run {
                                if (weight != null) null
                                else ValidationError.InvalidWeight
                            },
                            run {
                                // The counters report only Missing errors, and only when a value
                                // is set but outside MIN_VALUE..MAX_VALUE. A null counter passes.
                                if (matchesPlayed == null || matchesPlayed in MIN_VALUE..MAX_VALUE) null
                                else ValidationError.MissingMatchesPlayed
                            },
                            run {
                                if (passes == null || passes in MIN_VALUE..MAX_VALUE) null
                                else ValidationError.MissingPasses
                            },
                            run {
                                if (goals == null || goals in MIN_VALUE..MAX_VALUE) null
                                else ValidationError.MissingGoals
                            },
                            run {
                                if (minutesOnField == null || minutesOnField in MIN_VALUE..MAX_VALUE) null
                                else ValidationError.MissingTimeOnField
                            }
                        )
                        if (!emitter.isDisposed) {
                            emitter.onError(FormError(errors))
                        }
                    }
                }
            }
        }

        /**
         * Emits one effect for each status the use case emits, true only for
         * ConnectionStatus.Connected.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase.invoke()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
        }

    }

    // height and weight are non-null because checkForm builds this only after both have passed
    // their range checks. Everything else may still be null.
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

    // All three values may be null, since checkSportsmanInfoForm copies them from State without
    // checking.
    data class CheckedSportsmanInfoForm(
        val careerStartedAt: String?,
        val jobStatus: JobStatus?,
        val wageFrom: Int?
    )

    // Pure state transition. Every field edit sets isNeedToUpdateData. Career field edits also
    // empty errors, while profile edits (start date, job status, wage) leave errors as they are.
    object EditIceHockeyCareerReducer : Function2<State, Effect, State> {

        override fun invoke(state: State, effect: Effect): State {
            // Choosing a value also closes its picker, for the start date, job status, team role
            // and strong arm. CareerLoaded overwrites every form field, so a null career sets all
            // career fields to null and isCareerLoaded to false. ClearErrors resets only error and
            // never errors.
            return when (effect) {
                is Effect.NoEffect -> state

                is Effect.CareerStartedAtChanged -> state.copy(
                    careerStartedAt = effect.date,
                    isNeedToUpdateData = true,
                    careerStartedAtSelectionVisible = false
                )

                is Effect.JobStatusChanged -> state.copy(
                    jobStatus = effect.jobStatus,
                    isNeedToUpdateData = true,
                    jobStatusSelectionVisible = false
                )

                is Effect.WageChanged -> state.copy(
                    wageFrom = effect.wage,
                    isNeedToUpdateData = true
                )

                is Effect.CareerStartedAtShown -> state.copy(careerStartedAtSelectionVisible = true)

                is Effect.CareerStartedAtHided -> state.copy(careerStartedAtSelectionVisible = false)

                is Effect.SportsmanInfoUpdated -> state

                is Effect.JobStatusClicked -> state.copy(jobStatusSelectionVisible = true)

                is Effect.JobStatusCanceled -> state.copy(jobStatusSelectionVisible = false)

                is Effect.HeightChanged -> state.copy(
                    height = effect.height,
                    isNeedToUpdateData = true,
                    errors = emptyList()
                )

                is Effect.WeightChanged -> state.copy(
                    weight = effect.weight,
                    isNeedToUpdateData = true,
                    errors = emptyList()
                )

                is Effect.LeagueChanged -> state.copy(
                    league = effect.league,
                    isNeedToUpdateData = true,
                    errors = emptyList()
                )

                is Effect.TeamRolesBecameVisible -> state.copy(teamRolesVisible = true)

                is Effect.TeamRolesHided -> state.copy(teamRolesVisible = false)

                is Effect.TeamRoleChanged -> state.copy(
                    teamRole = effect.teamRole,
                    isNeedToUpdateData = true,
                    errors = emptyList(),
                    teamRolesVisible = false
                )

                is Effect.StrongArmsBecameVisible -> state.copy(strongArmsVisible = true)

                is Effect.StrongArmsHided -> state.copy(strongArmsVisible = false)

                is Effect.StrongArmChanged -> state.copy(
                    strongArm = effect.strongArm,
                    isNeedToUpdateData = true,
                    errors = emptyList(),
                    strongArmsVisible = false
                )

                is Effect.MatchesPlayedChanged -> state.copy(
                    matchesPlayed = effect.matchesPlayed,
                    isNeedToUpdateData = true,
                    errors = emptyList()
                )

                is Effect.GoalsChanged -> state.copy(
                    goals = effect.goals,
                    isNeedToUpdateData = true,
                    errors = emptyList()
                )

                is Effect.PassesChanged -> state.copy(
                    passes = effect.passes,
                    isNeedToUpdateData = true,
                    errors = emptyList()
                )

                is Effect.TimeOnFieldChanged -> state.copy(
                    minutesOnField = effect.timeOnField,
                    isNeedToUpdateData = true,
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

                is Effect.CareerLoaded -> state.copy(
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
                    strongArm = effect.career?.strongArm,
                    matchesPlayed = effect.career?.matchesPlayed,
                    passes = effect.career?.passes,
                    goals = effect.career?.goals,
                    minutesOnField = effect.career?.minutesOnTheField,
                    isCareerLoaded = effect.career != null
                )

                is Effect.ErrorEditingCareer -> state.copy(error = effect.error)

                is Effect.ClearErrors -> state.copy(error = null)

                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
        }

    }

    // Chains a save after each accepted edit: profile effects give SaveSportsmanInfo, and career
    // effects give SaveCareer. For example, clearing the height field gives HeightChanged(null),
    // then SaveCareer, whose checkForm fails with MissingHeight and InvalidHeight, and State
    // receives InvalidFormWithMessage. NoEffect, for example from a zero wage, chains nothing.
    object EditIceHockeyCareerPostProcessor : Function3<Wish, Effect, State, Wish?> {

        override fun invoke(
            action: Wish,
            effect: Effect,
            state: State
        ): Wish? {
            return when (effect) {
                is Effect.CareerStartedAtChanged -> Wish.SaveSportsmanInfo
                is Effect.JobStatusChanged -> Wish.SaveSportsmanInfo
                is Effect.WageChanged -> Wish.SaveSportsmanInfo
                is Effect.LeagueChanged -> Wish.SaveCareer
                is Effect.TeamRoleChanged -> Wish.SaveCareer
                is Effect.HeightChanged -> Wish.SaveCareer
                is Effect.WeightChanged -> Wish.SaveCareer
                is Effect.StrongArmChanged -> Wish.SaveCareer
                is Effect.MatchesPlayedChanged -> Wish.SaveCareer
                is Effect.PassesChanged -> Wish.SaveCareer
                is Effect.GoalsChanged -> Wish.SaveCareer
                is Effect.TimeOnFieldChanged -> Wish.SaveCareer
                else -> null
            }
        }

    }

    // Decides by wish rather than by effect. ChooseLeague reports the country and whether the
    // experience is professional, which is null when no experience is set. NavigateBack reports
    // isNeedToUpdateData, which the reducer sets on each field edit and never sets back to false.
    object EditIceHockeyCareerNewsPublisher : Function3<Wish, Effect, State, News?> {

        override fun invoke(
            wish: Wish,
            effect: Effect,
            state: State
        ): News? {
            return when (wish) {
                is Wish.ChooseLeague -> News.ChooseLeaguesClicked(
                    country = state.country,
                    isProfessional = state.experience?.isProfessional()
                )

                is Wish.NavigateBack -> News.BackClicked(state.isNeedToUpdateData)

                else -> null
            }
        }

    }

    // Single events sent outside the feature. They are not kept in State.
    sealed class News {

        class ChooseLeaguesClicked(
            val country: CountryEntity?,
            val isProfessional: Boolean?
        ) : News()

        class BackClicked(
            val isNeedToUpdateData: Boolean
        ) : News()

    }

    // Results of the actor that the reducer applies. The post-processor also reads them to chain
    // saves.
    sealed class Effect {

        object JobStatusClicked : Effect()

        object JobStatusCanceled : Effect()

        class CareerStartedAtChanged(
            val date: String
        ) : Effect()

        object CareerStartedAtHided : Effect()

        object CareerStartedAtShown : Effect()

        class WageChanged(
            val wage: Int?
        ) : Effect()

        object SportsmanInfoUpdated : Effect()

        class JobStatusChanged(
            val jobStatus: JobStatus
        ) : Effect()

        class HeightChanged(
            val height: Int?
        ) : Effect()

        class WeightChanged(
            val weight: Int?
        ) : Effect()

        class LeagueChanged(
            val league: LeagueEntity
        ) : Effect()

        object TeamRolesHided : Effect()

        object TeamRolesBecameVisible : Effect()

        class TeamRoleChanged(
            val teamRole: IceHockeyTeamRole
        ) : Effect()

        class StrongArmChanged(
            val strongArm: StrongArm
        ) : Effect()

        object StrongArmsHided : Effect()

        object StrongArmsBecameVisible : Effect()

        class MatchesPlayedChanged(
            val matchesPlayed: Int?
        ) : Effect()

        class GoalsChanged(
            val goals: Int?
        ) : Effect()

        class PassesChanged(
            val passes: Int?
        ) : Effect()

        class TimeOnFieldChanged(
            val timeOnField: Int?
        ) : Effect()

        class InvalidForm(
            val errors: List<ValidationError>
        ) : Effect()

        /**
         * Produced by the error handler in the actor's invoke from a FormError. It sets
         * allFieldsRequiredVisible to true, while InvalidForm sets it to false.
         */
        class InvalidFormWithMessage(
            val errors: List<ValidationError>
        ) : Effect()

        /**
         * The career may be null. The reducer then clears all career fields and marks the career
         * as not loaded.
         */
        class CareerLoaded(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: IceHockeyCareerEntity?
        ) : Effect()

        /**
         * Produced by the error handler for any failure that is not a FormError, and followed by
         * ClearErrors once the timer ends.
         */
        class ErrorEditingCareer(
            val error: Throwable?
        ) : Effect()

        object ClearErrors : Effect()

        class InternetConnectionStatus(
            val isConnectToInternet: Boolean
        ) : Effect()

        /**
         * Leaves State unchanged, and the post-processor chains nothing from it.
         */
        object NoEffect : Effect()
    }

    // Carries validation failures through the Rx error channel. The actor's error handler tells it
    // apart from other errors by type and shows its list instead of reporting it.
    class FormError(val errors: List<ValidationError>) : Exception()

    // Each case is an object, so errors compare by identity. Here they travel inside FormError
    // lists and are not thrown on their own.
    sealed class ValidationError : Exception() {

        object MissingWageFrom : ValidationError()

        object MissingCareerStartedAt : ValidationError()

        object InvalidWage : ValidationError()

        object MissingJobStatus : ValidationError()

        object MissingHeight : ValidationError()

        object MissingWeight : ValidationError()

        object InvalidWeight : ValidationError()

        object InvalidHeight : ValidationError()

        object MissingTeamRole : ValidationError()

        object MissingStrongArm : ValidationError()

        object MissingMatchesPlayed : ValidationError()

        object MissingGoals : ValidationError()

        object MissingPasses : ValidationError()

        object MissingTimeOnField : ValidationError()

        object InvalidMatchesPlayed : ValidationError()

        object InvalidGoals : ValidationError()

        object InvalidPasses : ValidationError()

        object InvalidTimeOnField : ValidationError()
    }

}
