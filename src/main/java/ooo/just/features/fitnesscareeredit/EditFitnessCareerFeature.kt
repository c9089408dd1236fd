/*
 * Runs the state of a screen for editing a fitness career and the sportsman info that goes with
 * it, as an MVICore feature. Each wish passes unchanged to the actor, which turns it into effects;
 * the reducer folds the effects into State; the post-processor turns field changes into save
 * wishes; and the news publisher raises league-picker and back-navigation events. On start, the
 * bootstrapper asks for the connection status and then spreads the profile and career already held
 * in the initial state into the form fields. Parsing and range failures become FormError and are
 * shown as validation errors, while any other error is logged, shown briefly and then cleared.
 * Career fields and sportsman-info fields are saved by separate use cases, and each kind of save
 * cancels its own earlier save that is still running.
 */
package ooo.just.features.fitnesscareeredit

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.BaseFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import ooo.just.common.constants.MAX_VALUE
import ooo.just.common.constants.MIN_VALUE
import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.Experience
import ooo.just.domain.common.FitnessTeamRole
import ooo.just.domain.common.JobStatus
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.FitnessCareerEntity
import ooo.just.domain.usecases.SaveSportsmanInfoUseCase
import ooo.just.domain.usecases.career.SaveFitnessCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.fitnesscareeredit.EditFitnessCareerFeature.Effect
import ooo.just.features.fitnesscareeredit.EditFitnessCareerFeature.News
import ooo.just.features.fitnesscareeredit.EditFitnessCareerFeature.State
import ooo.just.features.fitnesscareeredit.EditFitnessCareerFeature.Wish

/**
 * Wish doubles as the action type, so wishToAction is the identity and the post-processor can feed
 * Wish.SaveCareer or Wish.SaveSportsmanInfo straight back into the actor.
 */
class EditFitnessCareerFeature(
    initialState: State,
    saveSportsmanInfo: SaveSportsmanInfoUseCase,
    saveFitnessSportsmanCareer: SaveFitnessCareerUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<
        Wish,
        Wish,
        Effect,
        State,
        News
        >(
    initialState = initialState,
    bootstrapper = EditFitnessBootstrapper,
    wishToAction = { it },
    actor = EditFitnessCareerActor(
        saveSportsmanInfo = saveSportsmanInfo,
        saveFitnessSportsmanCareer = saveFitnessSportsmanCareer,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
    ),
    reducer = EditFitnessCareerReducer,
    postProcessor = EditFitnessCareerPostProcessor,
    newsPublisher = EditFitnessCareerNewsPublisher
) {

    // Career values after checkForm has passed them; height and weight are non-null here, unlike
    // in State, because checkForm builds this only when both are in range.
    data class CheckedForm(
        val height: Int,
        val weight: Int,
        val league: LeagueEntity?,
        val teamRole: List<Pair<FitnessTeamRole, Boolean>>,
        val matchesPlayed: Int?
    )

    // Wraps the three sportsman-info fields for saveSportsman; checkSportsmanInfoForm copies them
    // from State without any check, so each may still be null.
    data class CheckedSportsmanInfoForm(
        val careerStartedAt: String?,
        val jobStatus: JobStatus?,
        val wageFrom: Int?
    )

    // Intents from the UI and from inside the feature: the bootstrapper sends
    // GetInternetConnectionStatus and UpdateCareer, and the post-processor sends SaveCareer and
    // SaveSportsmanInfo after a field change.
    sealed class Wish {

        object GetInternetConnectionStatus : Wish()
        object UpdateCareer : Wish()

        /**
         * Carries raw input text; the actor parses it and fails with a FormError when the text is
         * not an integer.
         */
        class ChangeHeight(val height: String) : Wish()
        class ChangeWeight(val weight: String) : Wish()
        /**
         * ChooseLeague and NavigateBack yield only NoEffect in the actor; what they actually
         * produce is the News built from the wish.
         */
        object ChooseLeague : Wish()
        object CloseLeagues : Wish()
        object NavigateBack : Wish()

        class ChangeLeague(val league: LeagueEntity) : Wish()
        object ChooseTeamRole : Wish()
        class ChangeMatchesPlayed(val matchesPlayed: String) : Wish()

        object SaveSportsmanInfo : Wish()
        object ChooseJobStatus : Wish()
        object CancelJobStatusChoosing : Wish()
        object ChooseCareerStartedAt : Wish()
        object HideCareerStartedAt : Wish()
        class ChangeWageFrom(val wage: String) : Wish()
        class ChangeCareerStartedAt(val date: String) : Wish()

        object HideTeamRoles : Wish()
        object SaveCareer : Wish()

        class ChangeJobStatus(val jobStatus: JobStatus) : Wish()
        class ChangeTeamRole(val teamRole: List<Pair<FitnessTeamRole, Boolean>>) : Wish()
    }

    sealed class Effect {

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
        class CareerLoaded(val sportsmanInfo: SportsmanProfileEntity, val career: FitnessCareerEntity?) : Effect()
        class CareerStartedAtChanged(val date: String) : Effect()
        class HeightChanged(val height: Int?) : Effect()
        class WeightChanged(val weight: Int?) : Effect()
        class LeagueChanged(val league: LeagueEntity) : Effect()

        object TeamRolesBecameVisible : Effect()
        object TeamRolesHided : Effect()
        class TeamRoleChanged(val teamRole: List<Pair<FitnessTeamRole, Boolean>>) : Effect()
        class MatchesPlayedChanged(val matchesPlayed: Int?) : Effect()


        /**
         * The reducer stores the error list for both InvalidForm and InvalidFormWithMessage; it
         * sets allFieldsRequiredVisible to false for the first and to true for the second, which
         * is what the actor's error handler emits for a FormError.
         */
        class InvalidForm(val errors: List<ValidationError>) : Effect()

        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()

        /**
         * Carries a failure that is not a form error; the reducer keeps it in State.error until
         * ClearErrors arrives TIME_TO_SHOW_ERROR seconds later.
         */
        class ErrorEditingCareer(val error: Throwable?) : Effect()

        /**
         * Leaves State unchanged; it is emitted for wishes that need no state change, after a
         * career save completes, after a form error's delay, and for a wage of zero.
         */
        object NoEffect : Effect()
        object ClearErrors : Effect()
        object SportsmanInfoUpdated : Effect()


        class JobStatusChanged(val jobStatus: JobStatus) : Effect()
        class WageChanged(val wage: Int?) : Effect()
        object JobStatusCanceled : Effect()
        object JobStatusClicked : Effect()
        object CareerStartedAtHided : Effect()
        object CareerStartedAtShown : Effect()
    }

    // Holds the whole form. height, weight, league, teamRole and matchesPlayed go into the career
    // save, while careerStartedAt, jobStatus and wageFrom go into the sportsman-info save;
    // CareerLoaded fills both groups. By default, teamRole lists every FitnessTeamRole as
    // unselected, and isConnectToInternet is true until a status arrives.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,

        val career: FitnessCareerEntity? = null,
        val country: CountryEntity? = null,
        val careerStartedAt: String? = null,
        val jobStatus: JobStatus? = null,
        val wageFrom: Int? = null,
        val experience: Experience? = null,
        val discipline: JustDisciplineEntity? = null,

        val height: Int? = null,
        val weight: Int? = null,
        val league: LeagueEntity? = null,
        val teamRole: List<Pair<FitnessTeamRole, Boolean>> = FitnessTeamRole.entries.map { it to false },
        val matchesPlayed: Int? = null,

        val teamRolesVisible: Boolean = false,
        val strongLegsVisible: Boolean = false,
        val allFieldsRequiredVisible: Boolean = false,
        val careerStartedAtSelectionVisible: Boolean = false,
        val jobStatusSelectionVisible: Boolean = false,
        val isCareerCreated: Boolean = false,
        val isNeedToUpdateData: Boolean = false,
        val errors: List<ValidationError> = listOf(),
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    // Built from the wish rather than the effect, so ChooseLeague and NavigateBack always yield
    // their news even though their effect is NoEffect.
    sealed class News {
        class ChooseLeaguesClicked(val country: CountryEntity?, val isProfessional: Boolean?) : News()
        class BackClicked(val isNeedToUpdateData: Boolean) : News()
    }

    // Groups one or more validation errors; the actor's error handler recognises this type, shows
    // the list and does not report it to Crashlytics.
    class FormError(val errors: List<ValidationError>) : Exception()

    // Each error is a singleton object, so errors compare by identity and the same instance can
    // appear in several lists.
    sealed class ValidationError : Exception() {
        object MissingHeight : ValidationError()
        object InvalidHeight : ValidationError()
        object MissingWeight : ValidationError()
        object InvalidWeight : ValidationError()
        object MissingTeamRole : ValidationError()
        object MissingMatchesPlayed : ValidationError()
        object InvalidMatchesPlayed : ValidationError()
        object MissingJobStatus : ValidationError()
        object MissingCareerStartedAt : ValidationError()
        object MissingWageFrom : ValidationError()
        object InvalidWage : ValidationError()
    }

    // Runs once when the feature starts; the connection-status request is emitted before the wish
    // that loads the initial career into the form fields.
    object EditFitnessBootstrapper : Bootstrapper<Wish> {
        override fun invoke(): Observable<Wish> = Observable.just(
            Wish.GetInternetConnectionStatus,
            Wish.UpdateCareer
        )
    }

    // Besides the State passed to invoke, it keeps the two interrupt relays, which live as long as
    // the actor and are shared by every call.
    class EditFitnessCareerActor(
        private val saveSportsmanInfo: SaveSportsmanInfoUseCase,
        private val saveFitnessSportsmanCareer: SaveFitnessCareerUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        // Emits when a new career save starts so that a career save still in flight is cancelled
        private val interrupter: PublishRelay<Unit> = PublishRelay.create()

        // Emits when a new sportsman-info save starts so that one still in flight is cancelled
        private val sportsmanInterrupter: PublishRelay<Unit> = PublishRelay.create()

        /**
         * Every branch returns an Observable, and the single error handler below covers all of
         * them, including failures of the save use cases and of the connection-status use case;
         * effects are then delivered on the Android main thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> = when (wish) {
            is Wish.UpdateCareer -> updateCareer(state.sportsmanProfile, state.career)
            is Wish.ChangeHeight -> changeHeight(wish.height)
            is Wish.ChangeWeight -> changeWeight(wish.weight)
            is Wish.ChooseLeague -> noEffect()
            is Wish.NavigateBack -> noEffect()
            is Wish.ChangeLeague -> changeLeague(wish.league)
            is Wish.ChooseTeamRole -> makeTeamRolesVisible()
            is Wish.HideTeamRoles -> hideTeamRoles()
            is Wish.ChangeTeamRole -> changeTeamRole(wish.teamRole)
            is Wish.ChangeMatchesPlayed -> changeMatchesPlayed(wish.matchesPlayed)
            is Wish.SaveCareer -> saveCareer(state)
            is Wish.CloseLeagues -> noEffect()
            Wish.SaveSportsmanInfo -> saveSportsman(state)
            Wish.ChooseJobStatus -> jobStatusClicked()
            is Wish.ChangeJobStatus -> jobStatusChanged(wish.jobStatus)
            Wish.CancelJobStatusChoosing -> jobStatusCanceled()
            Wish.HideCareerStartedAt -> hideCareerStartedAt()
            Wish.ChooseCareerStartedAt -> careerStartedAtClicked()
            is Wish.ChangeWageFrom -> changeWage(wish.wage)
            is Wish.ChangeCareerStartedAt -> changeCareerStartedAt(wish.date)
            Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
        }.onErrorResumeNext(Function { error: Throwable ->
            val isFormError = error is FormError
            // Form errors come from user input, so only other errors are reported to Crashlytics,
            // after ErrorParser has converted them.
            if (!isFormError) {
                FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
            }
            // startWith emits the first effect at once, and the follow-up comes after
            // TIME_TO_SHOW_ERROR seconds. ClearErrors removes a general error, while NoEffect
            // leaves form errors in State until an effect such as HeightChanged empties the list.
            Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                .map {
                    if (error is FormError) Effect.NoEffect else Effect.ClearErrors
                }
                .startWith(
                    if (isFormError) {
                        Effect.InvalidFormWithMessage(error.errors)
                    } else {
                        Effect.ErrorEditingCareer(error)
                    }
                )
        }).observeOn(AndroidSchedulers.mainThread())

        private fun changeCareerStartedAt(date: String): Observable<Effect> = Observable.just(Effect.CareerStartedAtChanged(date))

        /**
         * An empty string sets the wage to null. For example, "-5" fails with InvalidWage, "0"
         * gives NoEffect so wageFrom keeps its value and no save follows, "1500" gives
         * WageChanged(1500), and "abc" or a number too large for Int fails with InvalidWage
         * because toIntOrNull returns null.
         */
        private fun changeWage(wage: String): Observable<Effect> = if (wage.isEmpty()) {
            Observable.just(Effect.WageChanged(null))
        } else {
            if (wage.toIntOrNull()?.let { it < 0 } == true) {
                // The lambda form builds the FormError only when the stream is subscribed.
                Observable.error {
                    FormError(
                        listOf(
                            ValidationError.InvalidWage
                        )
                    )
                }
            } else {
                if (wage.toIntOrNull() == 0) {
                    Observable.just(Effect.NoEffect)
                } else {
                    wage.toIntOrNull()?.let {
                        Observable.just<Effect>(Effect.WageChanged(
                            wage.toInt()
                        ))
                    } ?: Observable.error {
                        FormError(
                            listOf(
                                ValidationError.InvalidWage
                            )
                        )
                    }
                }
            }
        }

        private fun careerStartedAtClicked(): Observable<Effect> = Observable.just(Effect.CareerStartedAtShown)
        private fun hideCareerStartedAt(): Observable<Effect> = Observable.just(Effect.CareerStartedAtHided)
        private fun jobStatusCanceled(): Observable<Effect> = Observable.just(Effect.JobStatusCanceled)
        private fun jobStatusChanged(jobStatus: JobStatus): Observable<Effect> = Observable.just(Effect.JobStatusChanged(jobStatus))
        private fun jobStatusClicked(): Observable<Effect> = Observable.just(Effect.JobStatusClicked)

        /**
         * Always succeeds: it copies the three fields without checking them, so a sportsman-info
         * save goes ahead even when they are null.
         */
        private fun checkSportsmanInfoForm(state: State): Single<CheckedSportsmanInfoForm> = Single.create { emitter ->
            emitter.onSuccess(
                CheckedSportsmanInfoForm(
                    state.careerStartedAt,
                    state.jobStatus,
                    state.wageFrom
                )
            )
        }

        private fun saveSportsman(state: State): Observable<Effect> {
            // This relay is separate from saveCareer's, so a new save cancels only a sportsman-info
            // save still in flight. It fires before the new chain subscribes, so this save does not
            // cancel itself.
            sportsmanInterrupter.accept(Unit)
            return checkSportsmanInfoForm(state)
                .flatMapObservable {
                    with(it) {
                        // Builds a new profile from the form values. experience falls back to
                        // Experience.Amateur when State holds none, and the remaining positional
                        // arguments are fixed as null or false.
                        saveSportsmanInfo(
                            SportsmanProfileEntity(
                                state.experience ?: Experience.Amateur,
                                state.discipline,
                                careerStartedAt,
                                jobStatus,
                                wageFrom,
                                null,
                                null,
                                null,
                                null,
                                null,
                                false
                            )
                        )
                            .andThen(Observable.just(Effect.SportsmanInfoUpdated))
                            .takeUntil(sportsmanInterrupter)
                    }
                }
        }

        /**
         * Fetches nothing: after a 200 ms delay, it re-emits the profile and career already in
         * State as CareerLoaded so the reducer can spread them into the form fields.
         */
        private fun updateCareer(sportsmanInfo: SportsmanProfileEntity, career: FitnessCareerEntity?): Observable<Effect> =
            Observable.just<Effect>(
                Effect.CareerLoaded(
                    sportsmanInfo,
                    career
                )
            ).delay(200, TimeUnit.MILLISECONDS)

        /**
         * An empty string sets height to null; otherwise the text must parse and lie in 1..220.
         * For example, "185" gives HeightChanged(185), while "250" and "1.8" fail with
         * InvalidHeight. A value such as 50 passes here and is stored, but checkForm rejects it
         * during the save because it needs 90..220.
         */
        private fun changeHeight(height: String): Observable<Effect> = if (height.isEmpty()) {
            Observable.just(Effect.HeightChanged(null))
        } else {
            height.toIntOrNull()?.let {
                checkValue(height.toInt(), 220, Effect.HeightChanged(height.toInt()), ValidationError.InvalidHeight)
            } ?: Observable.error {
                FormError(
                    listOf(
                        ValidationError.InvalidHeight
                    )
                )
            }
        }

        /**
         * Works like changeHeight with an upper bound of 200: "75" gives WeightChanged(75), while
         * "0" or "201" fails with InvalidWeight. checkForm later requires 30..200.
         */
        private fun changeWeight(weight: String): Observable<Effect> = if (weight.isEmpty()) {
            Observable.just(Effect.WeightChanged(null))
        } else {
            weight.toIntOrNull()?.let {
                checkValue(weight.toInt(), 200, Effect.WeightChanged(weight.toInt()), ValidationError.InvalidWeight)
            } ?: Observable.error {
                FormError(
                    listOf(
                        ValidationError.InvalidWeight
                    )
                )
            }
        }

        /**
         * Both bounds are inclusive, so 1 and maxValue itself are accepted; for example, with a
         * maxValue of 220, the value 220 passes and 221 fails.
         */
        private fun checkValue(value: Int, maxValue: Int, effect: Effect, error: ValidationError): Observable<Effect> =
            if (value in 1..maxValue) {
                Observable.just(effect)
            } else {
                Observable.error {
                    FormError(
                        listOf(error)
                    )
                }
            }

        private fun changeLeague(league: LeagueEntity): Observable<Effect> = Observable.just(
            Effect.LeagueChanged(league)
        )

        /**
         * The reducer replaces State.teamRole with this list as it is, so any role left out of the
         * list drops out of State.
         */
        private fun changeTeamRole(teamRole: List<Pair<FitnessTeamRole, Boolean>>): Observable<Effect> = Observable.just(
            Effect.TeamRoleChanged(teamRole)
        )

        private fun hideTeamRoles(): Observable<Effect> = Observable.just(Effect.TeamRolesHided)

        private fun makeTeamRolesVisible(): Observable<Effect> = Observable.just(Effect.TeamRolesBecameVisible)

        /**
         * No range check is made here, so any integer, negative ones included, is stored;
         * checkForm applies MIN_VALUE..MAX_VALUE when saving, and non-numeric text fails with
         * InvalidMatchesPlayed.
         */
        private fun changeMatchesPlayed(matchesPlayed: String): Observable<Effect> = if (matchesPlayed.isEmpty()) {
            Observable.just(Effect.MatchesPlayedChanged(null))
        } else {
            matchesPlayed.toIntOrNull()?.let {
                Observable.just<Effect>(Effect.MatchesPlayedChanged(matchesPlayed.toInt()))
            } ?: Observable.error {
                FormError(
                    listOf(ValidationError.InvalidMatchesPlayed)
                )
            }
        }

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        private fun saveCareer(state: State): Observable<Effect> {
            // A career save cancels only a career save that has not finished.
            interrupter.accept(Unit)
            return checkForm(state)
                .flatMapObservable {
                    // A successful save emits only NoEffect, so State does not change when it
                    // completes.
                    saveFitnessSportsmanCareer(
                        FitnessCareerEntity(
                            teamRole = it.teamRole,
                            matchesPlayed = it.matchesPlayed,
                            weight = it.weight,
                            height = it.height,
                            league = it.league
                        )
                    )
                        .andThen(Observable.just(Effect.NoEffect))
                        .takeUntil(interrupter)
                }
        }

        /**
         * Succeeds only when height is in 90..220, weight is in 30..200 and matchesPlayed is null
         * or in MIN_VALUE..MAX_VALUE; league and teamRole are passed through without checks.
         */
        private fun checkForm(state: State): Single<CheckedForm> = Single.create { emitter ->
            val height = state.height
            val weight = state.weight
            if (height != null && height in 90..220) {
                if (weight != null && weight in 30..200) {
                    if (state.matchesPlayed == null || state.matchesPlayed in MIN_VALUE..MAX_VALUE) {
                        emitter.onSuccess(
                            CheckedForm(
                                height,
                                weight,
                                state.league,
                                state.teamRole,
                                state.matchesPlayed
                            )
                        )
                        // Leaves the lambda so that the error list below is not built and emitted
                        // after a success.
                        return@create
                    }
                }
            }
            // Collects every field that fails. A null height adds both MissingHeight and
            // InvalidHeight, while an out-of-range height such as 50 adds only MissingHeight, and
            // weight follows the same pattern. For example, height 185 with a null weight gives
            // [MissingWeight, InvalidWeight].
            val errors = mutableListOf<ValidationError>().apply {
                if (state.height == null || state.height !in 90..220) {
                    this.add(ValidationError.MissingHeight)
                }
                if (state.height == null) {
                    this.add(ValidationError.InvalidHeight)
                }
                if (state.weight == null || state.weight !in 30..200) {
                    this.add(ValidationError.MissingWeight)
                }
                if (state.weight == null) {
                    this.add(ValidationError.InvalidWeight)
                }
                // A null matchesPlayed is allowed; only an out-of-range value adds
                // MissingMatchesPlayed.
                if (state.matchesPlayed != null && state.matchesPlayed !in MIN_VALUE..MAX_VALUE) {
                    this.add(ValidationError.MissingMatchesPlayed)
                }
            }
            emitter.onError(FormError(errors))
        }

        /**
         * Emits one effect for each status the use case emits; only ConnectionStatus.Connected
         * counts as connected.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> = getInternetConnectionStatusUseCase()
            .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
    }

    // Maps each effect to a new State without side effects. Changes to career fields also empty
    // errors and set isNeedToUpdateData; sportsman-info changes set isNeedToUpdateData and close
    // their pickers but keep errors.
    object EditFitnessCareerReducer : Reducer<State, Effect> {
        /**
         * CareerLoaded overwrites every form field from the loaded profile and career without
         * setting isNeedToUpdateData. With no career, the team roles reset to every role
         * unselected and the other career fields to null, and isCareerCreated records whether a
         * career was present.
         */
        override fun invoke(state: State, effect: Effect): State = when(effect) {
            Effect.NoEffect -> state
            is Effect.HeightChanged -> state.copy(
                height = effect.height,
                isNeedToUpdateData = true,
                errors = listOf()
            )
            is Effect.WeightChanged -> state.copy(
                weight = effect.weight,
                isNeedToUpdateData = true,
                errors = listOf()
            )
            is Effect.LeagueChanged -> state.copy(
                league = effect.league,
                isNeedToUpdateData = true,
                errors = listOf()
            )
            Effect.TeamRolesBecameVisible -> state.copy(
                teamRolesVisible = true
            )
            Effect.TeamRolesHided -> state.copy(
                teamRolesVisible = false
            )
            is Effect.TeamRoleChanged -> state.copy(
                teamRole = effect.teamRole,
                isNeedToUpdateData = true,
                errors = listOf()
            )
            is Effect.MatchesPlayedChanged -> state.copy(
                matchesPlayed = effect.matchesPlayed,
                isNeedToUpdateData = true,
                errors = listOf()
            )
            is Effect.InvalidForm -> state.copy(
                allFieldsRequiredVisible = false,
                errors = effect.errors
            )
            is Effect.CareerLoaded -> state.copy(
                isCareerCreated = effect.career != null,
                country = effect.sportsmanInfo.country,
                careerStartedAt = effect.sportsmanInfo.careerStartedAt,
                jobStatus = effect.sportsmanInfo.jobStatus,
                wageFrom = effect.sportsmanInfo.wage,
                experience = effect.sportsmanInfo.experience,
                discipline = effect.sportsmanInfo.discipline,
                height = effect.career?.height,
                weight = effect.career?.weight,
                league = effect.career?.league,
                teamRole = effect.career?.teamRole ?: FitnessTeamRole.entries.map { it to false },
                matchesPlayed = effect.career?.matchesPlayed
            )
            is Effect.CareerStartedAtChanged -> state.copy(
                careerStartedAt = effect.date,
                careerStartedAtSelectionVisible = false,
                isNeedToUpdateData = true
            )
            is Effect.JobStatusChanged -> state.copy(
                jobStatus = effect.jobStatus,
                jobStatusSelectionVisible = false,
                isNeedToUpdateData = true
            )
            is Effect.WageChanged -> state.copy(
                wageFrom = effect.wage,
                isNeedToUpdateData = true
            )
            Effect.CareerStartedAtShown -> state.copy(
                careerStartedAtSelectionVisible = true
            )
            Effect.CareerStartedAtHided -> state.copy(
                careerStartedAtSelectionVisible = false
            )
            // A completed sportsman-info save leaves State as it is.
            Effect.SportsmanInfoUpdated -> state
            Effect.JobStatusClicked -> state.copy(
                jobStatusSelectionVisible = true
            )
            Effect.JobStatusCanceled -> state.copy(
                jobStatusSelectionVisible = false
            )
            is Effect.ErrorEditingCareer -> state.copy(
                error = effect.error
            )
            // Only the general error is cleared; validation errors stay in errors.
            Effect.ClearErrors -> state.copy(
                error = null
            )
            is Effect.InvalidFormWithMessage -> state.copy(
                allFieldsRequiredVisible = true,
                errors = effect.errors
            )
            is Effect.InternetConnectionStatus -> state.copy(
                isConnectToInternet = effect.isConnectToInternet
            )
        }
    }

    // Turns each stored field change into a save: career field changes return SaveCareer and
    // sportsman-info changes return SaveSportsmanInfo. It receives State after the reducer has
    // run, so the save reads the new value. The NoEffect emitted for a wage of "0" matches no
    // branch, so no save follows.
    object EditFitnessCareerPostProcessor : PostProcessor<Wish, Effect, State>  {
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? = when(effect) {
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

    object EditFitnessCareerNewsPublisher : NewsPublisher<Wish, Effect, State, News>  {
        override fun invoke(
            action: Wish,
            effect: Effect,
            state: State
        ): News? = when(action) {
            // isProfessional comes from the sportsmanProfile State has held since construction,
            // not from State.experience, which CareerLoaded fills.
            Wish.ChooseLeague -> News.ChooseLeaguesClicked(
                country = state.country,
                isProfessional = state.sportsmanProfile.experience.isProfessional()
            )
            // Tells the receiver whether any field was changed since the feature started;
            // CareerLoaded alone leaves this false.
            Wish.NavigateBack -> News.BackClicked(
                state.isNeedToUpdateData
            )
            else -> null
        }
    }
}
