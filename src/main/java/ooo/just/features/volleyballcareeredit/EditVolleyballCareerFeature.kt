/*
 * Drives the screen state for editing a volleyball career and the shared sportsman info, built on
 * MVICore's BaseFeature. The bootstrapper queues a connection check and then an initial load.
 * Every Wish goes unchanged to the actor, which parses and validates input and turns it into
 * Effects. The reducer folds each Effect into State, and the post-processor answers each
 * value-change Effect with a SaveCareer or SaveSportsmanInfo wish, so every accepted edit is saved
 * straight away. Actor failures become error Effects that a timer later clears, and two News items
 * go to the host screen.
 */
package ooo.just.features.volleyballcareeredit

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
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.VolleyballTeamRole
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.VolleyballCareerEntity
import ooo.just.domain.usecases.SaveSportsmanInfoUseCase
import ooo.just.domain.usecases.career.SaveVolleyballCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase

/**
 * The wish-to-action step is the identity, so Wish doubles as the action type and the actor,
 * post-processor and news publisher all receive the original wish.
 */
class EditVolleyballCareerFeature(
    initialState: State,
    saveSportsmanInfo: SaveSportsmanInfoUseCase,
    saveVolleyballSportsmanCareer: SaveVolleyballCareerUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) :
    BaseFeature<EditVolleyballCareerFeature.Wish, EditVolleyballCareerFeature.Wish, EditVolleyballCareerFeature.Effect,
            EditVolleyballCareerFeature.State, EditVolleyballCareerFeature.News>
        (
        initialState = initialState,
        bootstrapper = EditVolleyballBootstrapper,
        wishToAction = { it },
        actor = EditVolleyballCareerActor(
            saveSportsmanInfo,
            saveVolleyballSportsmanCareer,
            getInternetConnectionStatusUseCase
        ),
        reducer = EditVolleyballCareerReducer,
        postProcessor = EditVolleyballCareerPostProcessor,
        newsPublisher = EditVolleyballCareerNewsPublisher
    ) {

    // Holds the sportsman-info fields (country through discipline) and the career fields (height
    // through matchesPlayed) as editable copies. They start empty and are filled from
    // sportsmanProfile and career by the CareerLoaded effect. errors carries the list from a
    // FormError, while error carries any other failure and is reset by ClearErrors. Each value
    // change sets isNeedToUpdateData, and no reducer branch sets it back to false.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val career: VolleyballCareerEntity? = null,
        val country: CountryEntity? = null,
        val careerStartedAt: String? = null,
        val jobStatus: JobStatus? = null,
        val wageFrom: Int? = null,
        val experience: Experience? = null,
        val discipline: JustDisciplineEntity? = null,

        val height: Int? = null,
        val weight: Int? = null,
        val league: LeagueEntity? = null,
        val teamRole: VolleyballTeamRole? = null,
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

    // Height, weight, matches played and wage arrive as raw strings and are parsed in the actor.
    // An empty string clears the field, while text that does not parse fails with a FormError.
    sealed class Wish {
        object UpdateCareer : Wish()

        class ChangeHeight(val height: String) : Wish()
        class ChangeWeight(val weight: String) : Wish()

        object ChooseLeague : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()
        object CloseLeagues : Wish()

        object ChooseTeamRole : Wish()
        object HideTeamRoles : Wish()
        class ChangeTeamRole(val teamRole: VolleyballTeamRole) : Wish()

        class ChangeMatchesPlayed(val matchesPlayed: String) : Wish()

        object SaveSportsmanInfo : Wish()
        object CancelJobStatusChoosing : Wish()
        class ChangeJobStatus(val jobStatus: JobStatus) : Wish()
        class ChangeWageFrom(val wage: String) : Wish()
        class ChangeCareerStartedAt(val date: String) : Wish()
        object ChooseJobStatus : Wish()
        object HideCareerStartedAt : Wish()
        object ChooseCareerStartedAt : Wish()

        object SaveCareer : Wish()
        object NavigateBack : Wish()

        object GetInternetConnectionStatus : Wish()

    }

    // Each effect is folded by the reducer and then checked by the post-processor, where the
    // value-change effects trigger a save.
    sealed class Effect {
        class HeightChanged(val height: Int?) : Effect()
        class WeightChanged(val weight: Int?) : Effect()

        class LeagueChanged(val league: LeagueEntity) : Effect()

        object TeamRolesBecameVisible : Effect()
        object TeamRolesHided : Effect()
        class TeamRoleChanged(val teamRole: VolleyballTeamRole) : Effect()

        class MatchesPlayedChanged(val matchesPlayed: Int?) : Effect()

        class InvalidForm(val errors: List<ValidationError>) : Effect()

        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()

        class CareerLoaded(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: VolleyballCareerEntity?
        ) : Effect()

        object SportsmanInfoUpdated : Effect()

        class CareerStartedAtChanged(val date: String) : Effect()
        class WageChanged(val wage: Int?) : Effect()
        class JobStatusChanged(val jobStatus: JobStatus) : Effect()
        object CareerStartedAtShown : Effect()
        object CareerStartedAtHided : Effect()
        object JobStatusClicked : Effect()
        object JobStatusCanceled : Effect()

        class ErrorEditingCareer(val error: Throwable?) : Effect()
        object ClearErrors : Effect()

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()

        /**
         * Emitted for wishes that change no state, such as ChooseLeague and NavigateBack, and
         * after a successful career save. MVICore calls the news publisher for each emitted
         * effect, so without this effect those wishes would publish no News.
         */
        object NoEffect : Effect()
    }

    // One-off events for the host screen, chosen by the news publisher from the wish alone.
    sealed class News {
        class ChooseLeaguesClicked(val country: CountryEntity?, val isProfessional: Boolean?) :
            News()

        /**
         * Carries whether any value was changed since the feature started.
         */
        class BackClicked(val isNeedToUpdateData: Boolean) : News()
    }

    // Result of checkForm. Height and weight are non-null and within range here, while league and
    // team role pass through unchecked and may still be null.
    data class CheckedForm(
        val height: Int,
        val weight: Int,
        val league: LeagueEntity? = null,
        val teamRole: VolleyballTeamRole? = null,
        val matchesPlayed: Int? = null
    )

    // Built by checkSportsmanInfoForm straight from State without any check, so every field may be
    // null.
    data class CheckedSportsmanInfoForm(
        val careerStartedAt: String?,
        val jobStatus: JobStatus?,
        val wageFrom: Int?
    )

    // Marks user-input failures. The error handler shows its list as InvalidFormWithMessage and
    // does not report it to Crashlytics, unlike every other throwable.
    class FormError(val errors: List<ValidationError>) : Exception()

    // Stateless singletons that are collected into a FormError's list; the actor never throws one
    // directly.
    sealed class ValidationError : Exception() {
        object MissingHeight : ValidationError()

        object InvalidHeight : ValidationError()

        object MissingWeight : ValidationError()

        object InvalidWeight : ValidationError()

        object MissingWageFrom : ValidationError()

        object InvalidWage : ValidationError()

        object MissingCareerStartedAt : ValidationError()

        object MissingJobStatus : ValidationError()

        object MissingTeamRole : ValidationError()

        object MissingMatchesPlayed : ValidationError()

        object InvalidMatchesPlayed : ValidationError()
    }


    // Runs when the feature starts. The connection check is dispatched first, then UpdateCareer
    // copies the initial profile and career into the editable fields.
    internal object EditVolleyballBootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> =
            Observable.just(Wish.GetInternetConnectionStatus, Wish.UpdateCareer)
    }

    // Pure state transitions. Asynchronous work and validation live in the actor, so each branch
    // only copies values out of the effect.
    internal object EditVolleyballCareerReducer :
        Function2<State, Effect, State> {

        /**
         * Changes to career fields (height, weight, league, team role, matches) also empty the
         * errors list, so old validation messages vanish on the next edit. The three
         * sportsman-info changes keep the list. Only value changes set isNeedToUpdateData; showing
         * or hiding a picker does not.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.WeightChanged ->
                    state.copy(weight = effect.weight, isNeedToUpdateData = true, errors = listOf())
                is Effect.HeightChanged ->
                    state.copy(height = effect.height, isNeedToUpdateData = true, errors = listOf())

                is Effect.LeagueChanged ->
                    state.copy(league = effect.league, isNeedToUpdateData = true, errors = listOf())
                Effect.TeamRolesBecameVisible -> state.copy(teamRolesVisible = true)
                Effect.TeamRolesHided -> state.copy(teamRolesVisible = false)
                is Effect.TeamRoleChanged -> state.copy(
                    teamRole = effect.teamRole,
                    teamRolesVisible = false, isNeedToUpdateData = true, errors = listOf()
                )

                is Effect.MatchesPlayedChanged -> state.copy(
                    matchesPlayed = effect.matchesPlayed,
                    isNeedToUpdateData = true, errors = listOf()
                )

                is Effect.InvalidForm -> state.copy(
                    allFieldsRequiredVisible = false, errors = effect.errors
                )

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

                        isCareerCreated = effect.career != null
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
                    isNeedToUpdateData = true,
                )

                Effect.CareerStartedAtShown -> state.copy(careerStartedAtSelectionVisible = true)

                Effect.CareerStartedAtHided -> state.copy(careerStartedAtSelectionVisible = false)

                // The saved sportsman info is not read back, so the state stays as it is.
                Effect.SportsmanInfoUpdated -> state

                Effect.JobStatusClicked -> state.copy(jobStatusSelectionVisible = true)

                Effect.JobStatusCanceled -> state.copy(jobStatusSelectionVisible = false)

                is Effect.ErrorEditingCareer -> state.copy(error = effect.error)

                // Only the non-form error is cleared. The errors list from a FormError remains
                // until a career field changes or another form error replaces it.
                Effect.ClearErrors -> state.copy(error = null)

                is Effect.InternetConnectionStatus -> state.copy(
                    isConnectToInternet = effect.isConnectToInternet
                )

                is Effect.InvalidFormWithMessage -> state.copy(
                    allFieldsRequiredVisible = true, errors = effect.errors
                )

                Effect.NoEffect -> state
            }
    }

    // Decides News from the wish rather than the effect. Both wishes it handles yield exactly one
    // NoEffect in the actor, so each produces one News item.
    internal object EditVolleyballCareerNewsPublisher :
        Function3<Wish, Effect, State, News?> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            // isProfessional comes from sportsmanProfile.experience, not from the experience field
            // that CareerLoaded copies into State.
            if (wish == Wish.ChooseLeague) {
                return News.ChooseLeaguesClicked(
                    country = state.country,
                    isProfessional = state.sportsmanProfile.experience.isProfessional()
                )
            } else if (wish == Wish.NavigateBack) {
                return News.BackClicked(isNeedToUpdateData = state.isNeedToUpdateData)
            }
            return null
        }
    }

    // Maps each wish to an Observable of effects. Most branches emit a single effect at once,
    // while the saves, the connection check and the initial load are asynchronous.
    class EditVolleyballCareerActor(
        private val saveSportsmanInfo: SaveSportsmanInfoUseCase,
        private val saveVolleyballSportsmanCareer: SaveVolleyballCareerUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) :
        Function2<State, Wish, Observable<out Effect>> {

        // Emits whenever a new career save starts so that a career save still in progress is dropped
        private val interrupter: PublishRelay<Unit> = PublishRelay.create<Unit>()

        // Emits whenever a new sportsman-info save starts so that one still in progress is dropped
        private val sportsmanInterrupter: PublishRelay<Unit> = PublishRelay.create<Unit>()

        /**
         * onErrorResumeNext turns a failing branch into error effects, so the failure arrives as
         * effects rather than as an error. observeOn then moves every effect onto the Android main
         * thread before the reducer sees it. This includes the effects from delay and timer, which
         * RxJava emits on its computation scheduler.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> =
            when (wish) {
                is Wish.UpdateCareer -> updateCareer(state.sportsmanProfile, state.career)
                is Wish.ChooseLeague -> noEffect()
                is Wish.ChangeHeight -> changeHeight(wish.height)
                is Wish.ChangeWeight -> changeWeight(wish.weight)
                is Wish.ChangeLeague -> changeLeague(wish.league)
                is Wish.CloseLeagues -> noEffect()
                is Wish.ChangeTeamRole -> changeTeamRole(wish.teamRole)
                is Wish.ChooseTeamRole -> makeTeamRolesVisible()
                is Wish.HideTeamRoles -> hideTeamRoles()
                is Wish.ChangeMatchesPlayed -> changeMatchesPlayed(wish.matchesPlayed)
                is Wish.SaveCareer -> saveCareer(state)
                is Wish.NavigateBack -> noEffect()

                is Wish.SaveSportsmanInfo -> saveSportsman(state)

                is Wish.ChangeWageFrom -> changeWage(wish.wage)

                is Wish.ChangeCareerStartedAt -> changeCareerStartedAt(wish.date)

                is Wish.ChooseJobStatus -> jobStatusClicked()

                is Wish.CancelJobStatusChoosing -> jobStatusCanceled()

                is Wish.ChangeJobStatus -> jobStatusChanged(wish.jobStatus)

                is Wish.ChooseCareerStartedAt -> careerStartedAtClicked()

                is Wish.HideCareerStartedAt -> hideCareerStartedAt()

                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }
            .onErrorResumeNext(Function<Throwable, Observable<Effect>> {
                // Shows the error at once and clears it again after three seconds
                val errorHandler: (Throwable) -> Observable<Effect> = { error ->
                    val isFormError = error is FormError
                    if (!isFormError) FirebaseCrashlyticsManager.recordException(
                        ErrorParser.parseError(
                            error
                        )
                    )
                    Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                        .map { if (error is FormError) Effect.NoEffect else Effect.ClearErrors }
                        .startWith(
                            if (isFormError) Effect.InvalidFormWithMessage(error.errors)
                            else Effect.ErrorEditingCareer(error)
                        )
                }
                // Example for a FormError holding [MissingHeight]: InvalidFormWithMessage is
                // emitted at once, then NoEffect when the timer fires, so the messages stay in
                // State. Any other throwable is recorded through ErrorParser first, then
                // ErrorEditingCareer is emitted and later ClearErrors.
                errorHandler(it)
            })
            .observeOn(AndroidSchedulers.mainThread())


        private fun changeCareerStartedAt(date: String): Observable<Effect> =
            Observable.just(Effect.CareerStartedAtChanged(date))

        /**
         * Examples: "" clears the wage. "abc", "-5" or a number too large for Int fail with
         * InvalidWage. "1500" becomes WageChanged(1500), which the post-processor follows with
         * SaveSportsmanInfo.
         */
        private fun changeWage(wage: String): Observable<Effect> =
            when {
                wage.isEmpty() -> Observable.just(Effect.WageChanged(null))
                wage.toIntOrNull() == null || wage.toInt() < 0 ->
                    Observable.error { FormError(listOf(ValidationError.InvalidWage)) }
                // Zero is dropped silently: the stored wage keeps its previous value, and NoEffect
                // starts no save.
                wage.toInt() == 0 -> Observable.just(Effect.NoEffect)
                wage.toIntOrNull() != null -> Observable.just(Effect.WageChanged(wage.toInt()))
                else -> Observable.error { FormError(listOf(ValidationError.InvalidWage)) }
            }

        private fun careerStartedAtClicked(): Observable<Effect> =
            Observable.just(Effect.CareerStartedAtShown)

        private fun hideCareerStartedAt(): Observable<Effect> =
            Observable.just(Effect.CareerStartedAtHided)

        private fun jobStatusCanceled(): Observable<Effect> =
            Observable.just(Effect.JobStatusCanceled)

        private fun jobStatusChanged(jobStatus: JobStatus): Observable<Effect> =
            Observable.just(Effect.JobStatusChanged(jobStatus))

        private fun jobStatusClicked(): Observable<Effect> = Observable.just(Effect.JobStatusClicked)

        /**
         * Never fails; it only snapshots the three fields into a Single so saveSportsman can chain
         * on it.
         */
        private fun checkSportsmanInfoForm(state: State): Single<CheckedSportsmanInfoForm> =
            Single.create { emitter ->
                emitter.onSuccess(state.run {
                    CheckedSportsmanInfoForm(
                        careerStartedAt,
                        jobStatus,
                        wageFrom
                    )
                })
            }

        /**
         * Saves a profile built from State and emits SportsmanInfoUpdated once the save completes.
         * The profile sent holds only experience, discipline and the three edited fields. A newer
         * SaveSportsmanInfo ends this chain through takeUntil before it can emit, and a save
         * failure reaches the error handler in invoke.
         */
        private fun saveSportsman(state: State): Observable<Effect> {
            // Firing here stops only a pending sportsman-info save; career saves have their own
            // interrupter.
            sportsmanInterrupter.accept(Unit)
            return checkSportsmanInfoForm(state)
                .flatMapObservable {
                    it.run {
                        // Experience falls back to Amateur when none was loaded.
                        saveSportsmanInfo.invoke(
                            SportsmanProfileEntity(
                                experience = state.experience ?: Experience.Amateur,
                                discipline = state.discipline,
                                careerStartedAt = careerStartedAt,
                                jobStatus = jobStatus,
                                wage = wageFrom
                            )
                        )
                            .andThen(Observable.just<Effect>(Effect.SportsmanInfoUpdated))
                            .takeUntil(sportsmanInterrupter)
                    }
                }
        }

        /**
         * Re-emits the profile and career already held in State as CareerLoaded after 200 ms;
         * nothing is fetched here. With a null career, the career fields become null and
         * isCareerCreated becomes false.
         */
        private fun updateCareer(
            sportsmanInfo: SportsmanProfileEntity,
            career: VolleyballCareerEntity?
        ): Observable<Effect> =
            Observable.just<Effect>(Effect.CareerLoaded(sportsmanInfo, career))
                .delay(200, TimeUnit.MILLISECONDS)

        /**
         * Examples: "" clears the height, "180" gives HeightChanged(180), "0" or "250" fail
         * checkValue with InvalidHeight, and "1.8" fails parsing. A value such as 50 passes here
         * and is stored, but the SaveCareer that follows fails checkForm, whose range is 90..220.
         */
        private fun changeHeight(height: String): Observable<Effect> =
            when {
                height.isEmpty() -> Observable.just(Effect.HeightChanged(null))
                height.toIntOrNull() != null ->
                    checkValue(
                        height.toInt(),
                        220,
                        Effect.HeightChanged(height.toInt()),
                        ValidationError.InvalidHeight
                    )
                else -> Observable.error { FormError(listOf(ValidationError.InvalidHeight)) }
            }

        /**
         * Same flow as changeHeight with an upper bound of 200. checkForm later also requires at
         * least 30, so a weight of 20 is stored but cannot be saved.
         */
        private fun changeWeight(weight: String): Observable<Effect> =
            when {
                weight.isEmpty() -> Observable.just(Effect.WeightChanged(null))
                weight.toIntOrNull() != null ->
                    checkValue(
                        weight.toInt(),
                        200,
                        Effect.WeightChanged(weight.toInt()),
                        ValidationError.InvalidWeight
                    )
                else -> Observable.error { FormError(listOf(ValidationError.InvalidWeight)) }
            }

        /**
         * Accepts 1 through maxValue inclusive; zero and negative values fail with the given error
         * wrapped in a FormError.
         */
        private fun checkValue(
            value: Int,
            maxValue: Int,
            effect: Effect,
            error: ValidationError
        ): Observable<Effect> =
            if (value in 1..maxValue) Observable.just(effect)
            else Observable.error { FormError(listOf(error)) }


        private fun changeLeague(league: LeagueEntity): Observable<Effect> =
            Observable.just(Effect.LeagueChanged(league))

        private fun changeTeamRole(teamRole: VolleyballTeamRole): Observable<Effect> =
            Observable.just(Effect.TeamRoleChanged(teamRole))

        private fun hideTeamRoles(): Observable<Effect> = Observable.just(Effect.TeamRolesHided)

        private fun makeTeamRolesVisible(): Observable<Effect> =
            Observable.just(Effect.TeamRolesBecameVisible)

        /**
         * Any integer, including a negative one, is accepted and stored here. The range check
         * happens only in checkForm, which reports MissingMatchesPlayed.
         */
        private fun changeMatchesPlayed(matchesPlayed: String): Observable<Effect> =
            when {
                matchesPlayed.isEmpty() -> Observable.just(Effect.MatchesPlayedChanged(null))
                matchesPlayed.toIntOrNull() != null ->
                    Observable.just(Effect.MatchesPlayedChanged(matchesPlayed.toInt()))
                else -> Observable.error { FormError(listOf(ValidationError.InvalidMatchesPlayed)) }
            }

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)


        /**
         * Validates the career fields, then saves them and emits NoEffect on success. A validation
         * or save failure reaches the error handler in invoke.
         */
        private fun saveCareer(state: State): Observable<Effect> {
            // saveSportsman has its own relay, so starting a career save drops only a career save
            // still in flight. The relay is fired before the new chain subscribes, so the new
            // save's own takeUntil never sees this signal.
            interrupter.accept(Unit)
            return checkForm(state)
                .flatMapObservable {
                    val form = it
                    saveVolleyballSportsmanCareer.invoke(
                        VolleyballCareerEntity(
                            teamRole = form.teamRole,
                            matchesPlayed = form.matchesPlayed,
                            weight = form.weight,
                            height = form.height,
                            league = form.league
                        )
                    )
                        .andThen(Observable.just<Effect>(Effect.NoEffect))
                        .takeUntil(interrupter)
                }
        }


        // Succeeds only for a height of 90..220, a weight of 30..200 and, if set, 0..10000 matches played
        private fun checkForm(state: State): Single<CheckedForm> =
            Single.create { emitter ->
                with(state) {
                    if (height == null || height !in 90..220 ||
                        weight == null || weight !in 30..200 ||
                        (matchesPlayed != null && matchesPlayed !in MIN_VALUE..MAX_VALUE)
                    ) {
                        // The same conditions as the branch test are repeated below, so the list
                        // is never empty when a FormError is emitted.
                        val list: MutableList<ValidationError> = mutableListOf()
                        // An out-of-range height adds only MissingHeight, while a null height adds
                        // both MissingHeight and InvalidHeight. Example: height null and weight
                        // 250 gives [MissingHeight, InvalidHeight, MissingWeight].
                        if (height == null || height !in 90..220) list.add(ValidationError.MissingHeight)
                        if (height == null) list.add(ValidationError.InvalidHeight)
                        if (weight == null || weight !in 30..200) list.add(ValidationError.MissingWeight)
                        if (weight == null) list.add(ValidationError.InvalidWeight)
                        // A null matches count is allowed; only a value that is set and lies
                        // outside MIN_VALUE..MAX_VALUE fails.
                        if (matchesPlayed != null && matchesPlayed !in MIN_VALUE..MAX_VALUE) {
                            list.add(ValidationError.MissingMatchesPlayed)
                        }
                        emitter.onError(FormError(list))
                    } else {
                        // Smart casts make height and weight non-null Ints here, since the checks
                        // above ruled out null.
                        emitter.onSuccess(CheckedForm(height, weight, league, teamRole, matchesPlayed))
                    }
                }
            }

        /**
         * Maps each status the use case emits, so the flag follows later connectivity changes for
         * as long as that stream emits. Only Connected counts as online.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase().map {
                val isConnected = it == ConnectionStatus.Connected
                Effect.InternetConnectionStatus(isConnectToInternet = isConnected)
            }
    }


    // Turns each stored value change into a save request: career fields trigger SaveCareer and
    // sportsman-info fields trigger SaveSportsmanInfo. Every accepted keystroke therefore starts a
    // save, and the interrupters drop the previous save still in flight. The effects that the save
    // wishes themselves produce map to null, which stops the loop. The NoEffect produced by a zero
    // wage also maps to null, so it starts no save.
    internal object EditVolleyballCareerPostProcessor : Function3<Wish, Effect, State, Wish?> {
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? =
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
}
