/*
 * Runs the screen that edits a basketball player's profile and career stats as an MVICore feature.
 * Raw input arrives as wishes, the actor parses and checks them into effects, and the reducer
 * folds those effects into one immutable State. After each effect, the post-processor turns a
 * profile-field change into a SaveSportsmanInfo wish and a career-field change into a SaveCareer
 * wish, so each accepted edit is saved at once against the freshly reduced state. Failures,
 * validation FormErrors included, are caught per wish and turned into error effects that are
 * followed by a timed follow-up. The news publisher reports back navigation and league picking,
 * keyed on the wish rather than the effect.
 */
package ooo.just.features.basketballcareeredit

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
import ooo.just.domain.common.BasketballTeamRole
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.StrongArm
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.BasketballCareerEntity
import ooo.just.domain.usecases.SaveSportsmanInfoUseCase
import ooo.just.domain.usecases.career.SaveBasketballCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.basketballcareeredit.EditBasketballCareerFeature.Effect.*
import ooo.just.features.basketballcareeredit.EditBasketballCareerFeature.ValidationError.*
import ooo.just.features.basketballcareeredit.EditBasketballCareerFeature.Wish.*
import java.util.concurrent.TimeUnit
import ooo.just.features.basketballcareeredit.EditBasketballCareerFeature.Effect
import ooo.just.features.basketballcareeredit.EditBasketballCareerFeature.News
import ooo.just.features.basketballcareeredit.EditBasketballCareerFeature.State
import ooo.just.features.basketballcareeredit.EditBasketballCareerFeature.Wish

/**
 * Wishes pass straight through as actions, so the actor, post-processor and news publisher all
 * receive the original Wish instance.
 */
class EditBasketballCareerFeature(
    initialState: State,
    saveSportsmanInfo: SaveSportsmanInfoUseCase,
    saveBasketballCareer: SaveBasketballCareerUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    wishToAction = { it },
    actor = EditBasketballCareerActor(
        saveSportsmanInfo = saveSportsmanInfo,
        saveBasketballCareer = saveBasketballCareer,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
    ),
    reducer = EditBasketballCareerReducer,
    postProcessor = EditBasketballCareerPostProcessor,
    newsPublisher = EditBasketballCareerNewsPublisher,
    bootstrapper = EditBasketballBootstrapper
) {

    // Runs once when the feature starts, and its wishes take the same path through the actor as
    // user input.
    object EditBasketballBootstrapper : Function0<Observable<Wish>> {

        /**
         * Connection status is requested first, then UpdateCareer copies the profile and career
         * from the initial State into the editable fields.
         */
        override fun invoke(): Observable<Wish> = Observable.just<Wish>(GetInternetConnectionStatus, UpdateCareer)

    }

    // Turns each wish into a stream of effects. It holds the two relays that let a newer save end
    // an older one, so that only works among saves started by this one instance.
    class EditBasketballCareerActor(
        private val saveSportsmanInfo: SaveSportsmanInfoUseCase,
        private val saveBasketballCareer: SaveBasketballCareerUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Function2<State, Wish, Observable<out Effect>> {

        // Cancels a save still in flight when a newer one starts
        private val interrupter = PublishRelay.create<Unit>()
        /**
         * Plays the same role as interrupter but only for career saves, so a career save and a
         * profile save can run side by side without ending each other.
         */
        private val careerInterrupter = PublishRelay.create<Unit>()

        /**
         * Each branch yields its own Observable, and the error handler below is attached to
         * whichever one is chosen, so a failure ends only that wish's stream and the feature keeps
         * taking wishes. Wishes mapped to noEffect still emit one NoEffect, which is what makes
         * the news publisher run for NavigateBack and ChooseLeague.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> = when (wish) {
            is NavigateBack -> noEffect()
            is ChooseJobStatus -> jobStatusClicked()
            is ChangeJobStatus -> jobStatusChanged(wish.jobStatus)
            is CancelJobStatusChoosing -> jobStatusCanceled()
            is SaveSportsmanInfo -> saveSportsman(state)
            is ChangeWageFrom -> changeWage(wish.wage)
            is ChangeCareerStartedAt -> changeCareerStartedAt(wish.date)
            is HideCareerStartedAt -> hideCareerStartedAt()
            is ChooseCareerStartedAt -> careerStartedAtClicked()
            is ChangeHeight -> changeHeight(wish.height)
            is ChangeWeight -> changeWeight(wish.weight)
            is ChooseLeague -> noEffect()
            is ChangeLeague -> changeLeague(wish.league)
            is ChooseTeamRole -> makeTeamRolesVisible()
            is HideTeamRoles -> hideTeamRoles()
            is ChangeTeamRole -> changeTeamRole(wish.teamRole)
            is ChooseStrongArms -> makeStrongArmsVisible()
            is HideStrongArms -> hideStrongArms()
            is ChangeStrongArm -> changeStrongArm(wish.strongArm)
            is ChangeMatchesPlayed -> changeMatchesPlayed(wish.matchesPlayed)
            is ChangePoints -> changePoints(wish.points)
            is ChangePasses -> changePasses(wish.passes)
            is ChangeRebounds -> changeRebounds(wish.rebounds)
            is ChangeSteal -> changeSteals(wish.steal)
            is ChangeTimeOnField -> changeTimeOnField(wish.minutesOnField)
            is UpdateCareer -> updateCareer(state.sportsmanProfile, state.career)
            is SaveCareer -> saveCareer(state)
            is CloseLeagues -> noEffect()
            is GetInternetConnectionStatus -> getInternetConnectionStatus()
        }.onErrorResumeNext(Function<Throwable, Observable<Effect>> { error ->
            val isFormError = error is FormError
            // Validation failures come from normal input, so only other errors are recorded in
            // Crashlytics, after being passed through ErrorParser.parseError.
            if (isFormError.not()) FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
            // startWith sends the error effect first, and the follow-up comes TIME_TO_SHOW_ERROR
            // seconds later. ClearErrors drops State.error for other failures, while form failures
            // get a NoEffect, which leaves the validation list in place until a later field effect
            // replaces it.
            Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                .map { if (error is FormError) Effect.NoEffect else ClearErrors }
                .startWith(
                    run {
                        // In the reducer, InvalidFormWithMessage also turns on
                        // allFieldsRequiredVisible.
                        if (error is FormError) InvalidFormWithMessage(error.errors)
                        else ErrorEditingCareer(error)
                    }
                )
        }).observeOn(AndroidSchedulers.mainThread())

        /**
         * The picker effects in this group only toggle a visibility flag in State and start no
         * save.
         */
        private fun careerStartedAtClicked(): Observable<Effect> = Observable.just(CareerStartedAtShown)

        private fun hideCareerStartedAt(): Observable<Effect> = Observable.just(CareerStartedAtHided)

        private fun changeCareerStartedAt(date: String): Observable<Effect> =
            Observable.just(CareerStartedAtChanged(date))

        /**
         * Saves the profile part of the form taken from the current State, using
         * Experience.Amateur when no experience is set. It emits SportsmanInfoUpdated when the
         * save completes, and the reducer leaves State unchanged for that effect.
         */
        private fun saveSportsman(state: State): Observable<Effect> {
            // saveCareer uses its own relay, so starting this save cuts off only an earlier
            // profile save still in flight. It fires before the new chain
            // subscribes to takeUntil, so the new save never sees its own signal.
            interrupter.accept(Unit)
            // The save runs only after the snapshot is emitted. takeUntil sits after andThen, so
            // an interrupt ends both the pending save and its SportsmanInfoUpdated.
            return checkSportsmanInfoForm(state)
                .flatMapObservable { form ->
                    saveSportsmanInfo(
                        SportsmanProfileEntity(
                            experience = state.experience ?: Experience.Amateur,
                            discipline = state.discipline,
                            careerStartedAt = form.careerStartedAt,
                            jobStatus = form.jobStatus,
                            wage = form.wageFrom
                        )
                    ).andThen(Observable.just(SportsmanInfoUpdated))
                        .takeUntil(interrupter)
                }
        }

        private fun jobStatusChanged(jobStatus: JobStatus): Observable<Effect> =
            Observable.just(JobStatusChanged(jobStatus))

        private fun jobStatusClicked(): Observable<Effect> = Observable.just(JobStatusClicked)

        private fun jobStatusCanceled(): Observable<Effect> = Observable.just(JobStatusCanceled)

        /**
         * Parses the wage text. Empty text clears it to null, and a negative number or text that
         * isn't an Int fails with InvalidWage. Zero yields NoEffect and leaves the stored wage as
         * it was, and any other number is stored. For example, "-5" fails, "0" changes nothing and
         * "1200" gives WageChanged(1200).
         */
        private fun changeWage(wage: String): Observable<Effect> = when {
            wage.isEmpty() -> Observable.just(WageChanged(null))
            wage.toIntOrNull()?.let { it < 0 } == true -> Observable.error { FormError(listOf(InvalidWage)) }
            // NoEffect is not one of the post-processor's triggers, so typing 0 also starts no
            // profile save.
            wage.toIntOrNull() == 0 -> Observable.just(NoEffect)
            else -> when (wage.toIntOrNull()) {
                // Reached for text that is not a valid Int, such as "12a" or a number past
                // Int.MAX_VALUE, since toIntOrNull returns null for both.
                null -> Observable.error { FormError(listOf(InvalidWage)) }
                else -> Observable.just(WageChanged(wage.toInt()))
            }
        }

        /**
         * Has no failure branch: it only snapshots the three profile fields, so the profile save
         * runs with whatever they hold, nulls included.
         */
        private fun checkSportsmanInfoForm(state: State): Single<CheckedSportsmanInfoForm> = Single.create { emitter ->
            if (!emitter.isDisposed) {
                emitter.onSuccess(
                    CheckedSportsmanInfoForm(
                        careerStartedAt = state.careerStartedAt,
                        jobStatus = state.jobStatus,
                        wageFrom = state.wageFrom
                    )
                )
            }
        }

        private fun hideStrongArms(): Observable<Effect> = Observable.just(StrongArmsHided)

        /**
         * Like the other stat parsers below, this checks only that the text is an Int. The range
         * check against MIN_VALUE..MAX_VALUE happens later, in checkForm, when the
         * post-processor's SaveCareer runs.
         */
        private fun changeTimeOnField(timeOnField: String): Observable<Effect> = when {
            timeOnField.isEmpty() -> Observable.just(TimeOnFieldChanged(null))
            timeOnField.toIntOrNull() == null -> Observable.error { FormError(listOf(InvalidTimeOnField)) }
            else -> Observable.just(TimeOnFieldChanged(timeOnField.toInt()))
        }

        private fun changeSteals(steals: String): Observable<Effect> = when {
            steals.isEmpty() -> Observable.just(StealChanged(null))
            steals.toIntOrNull() == null -> Observable.error { FormError(listOf(InvalidSteals)) }
            else -> Observable.just(StealChanged(steals.toInt()))
        }

        private fun changeRebounds(rebounds: String): Observable<Effect> = when {
            rebounds.isEmpty() -> Observable.just(ReboundsChanged(null))
            rebounds.toIntOrNull() == null -> Observable.error { FormError(listOf(InvalidRebounds)) }
            else -> Observable.just(ReboundsChanged(rebounds.toInt()))
        }

        private fun changePasses(passes: String): Observable<Effect> = when {
            passes.isEmpty() -> Observable.just(PassesChanged(null))
            passes.toIntOrNull() == null -> Observable.error { FormError(listOf(InvalidPasses)) }
            else -> Observable.just(PassesChanged(passes.toInt()))
        }

        private fun changePoints(points: String): Observable<Effect> = when {
            points.isEmpty() -> Observable.just(PointsChanged(null))
            points.toIntOrNull() == null -> Observable.error { FormError(listOf(InvalidPoints)) }
            else -> Observable.just(PointsChanged(points.toInt()))
        }

        private fun changeMatchesPlayed(matchesPlayed: String): Observable<Effect> = when {
            matchesPlayed.isEmpty() -> Observable.just(MatchesPlayedChanged(null))
            matchesPlayed.toIntOrNull() == null -> Observable.error { FormError(listOf(InvalidMatchesPlayed)) }
            else -> Observable.just(MatchesPlayedChanged(matchesPlayed.toInt()))
        }

        private fun changeStrongArm(strongArm: StrongArm): Observable<Effect> =
            Observable.just(StrongArmChanged(strongArm))

        private fun changeTeamRole(teamRole: BasketballTeamRole): Observable<Effect> =
            Observable.just(TeamRoleChanged(teamRole))

        private fun hideTeamRoles(): Observable<Effect> = Observable.just(TeamRolesHided)

        private fun makeTeamRolesVisible(): Observable<Effect> = Observable.just(TeamRolesBecameVisible)

        private fun makeStrongArmsVisible(): Observable<Effect> = Observable.just(StrongArmsBecameVisible)

        private fun changeLeague(league: LeagueEntity): Observable<Effect> = Observable.just(LeagueChanged(league))

        /**
         * Emits CareerLoaded after a 200 ms delay, which RxJava runs on its computation scheduler.
         * The observeOn in invoke brings the effect back to the main thread.
         */
        private fun updateCareer(
            sportsmanInfo: SportsmanProfileEntity,
            career: BasketballCareerEntity?
        ): Observable<Effect> = Observable.just<Effect>(CareerLoaded(sportsmanInfo, career)).delay(200, TimeUnit.MILLISECONDS)

        /**
         * Accepts 1..220 here, while checkForm demands 90..220. "50" is stored, the post-processor
         * starts SaveCareer, and checkForm then fails with MissingHeight, so the field still ends
         * up with an error. "0" or "300" fail right away with InvalidHeight.
         */
        private fun changeHeight(height: String): Observable<Effect> = when {
            height.isEmpty() -> Observable.just(HeightChanged(null))
            height.toIntOrNull() == null -> Observable.error { FormError(listOf(InvalidHeight)) }
            else -> checkValue(height.toInt(), 220, HeightChanged(height.toInt()), InvalidHeight)
        }

        /**
         * Follows the height pattern with 1..200 here against 30..200 in checkForm. "20" is stored
         * and then reported as MissingWeight by the save.
         */
        private fun changeWeight(weight: String): Observable<Effect> = when {
            weight.isEmpty() -> Observable.just(WeightChanged(null))
            weight.toIntOrNull() == null -> Observable.error { FormError(listOf(InvalidWeight)) }
            else -> checkValue(weight.toInt(), 200, WeightChanged(weight.toInt()), InvalidWeight)
        }

        /**
         * Emits the given effect when value lies in 1..maxValue, both ends included. Otherwise it
         * fails with a FormError holding only the given error.
         */
        private fun checkValue(value: Int, maxValue: Int, effect: Effect, error: ValidationError): Observable<Effect> =
            when (value) {
                in 1..maxValue -> Observable.just(effect)
                else -> Observable.error { FormError(listOf(error)) }
            }

        /**
         * Emits one NoEffect rather than an empty stream, so the reducer, post-processor and news
         * publisher each still run once for the wish.
         */
        private fun noEffect(): Observable<Effect> = Observable.just(NoEffect)

        /**
         * Checks the career fields in the current State and saves them, emitting NoEffect when
         * done. A failed check surfaces as the FormError handled in invoke.
         */
        private fun saveCareer(state: State): Observable<Effect> {
            // Signals before the new chain subscribes, so it ends only an older career save. Each
            // career field edit triggers SaveCareer through the post-processor, so quick edits
            // leave just the newest save running.
            careerInterrupter.accept(Unit)
            // takeUntil wraps both the save and its NoEffect, so an interrupted save emits
            // nothing.
            return checkForm(state)
                .flatMapObservable { form ->
                    saveBasketballCareer(
                        BasketballCareerEntity(
                            height = form.height,
                            weight = form.weight,
                            league = form.league,
                            teamRole = form.teamRole,
                            strongArm = form.strongArm,
                            matchesPlayed = form.matchesPlayed,
                            points = form.points,
                            passes = form.passes,
                            rebounds = form.rebounds,
                            steals = form.steals,
                            minutesOnTheField = form.minutesOnField
                        )
                    ).andThen(Observable.just(NoEffect as Effect))
                        .takeUntil(careerInterrupter)
                }
        }

        /**
         * Height and weight are required and must fall in 90..220 and 30..200. Each stat may be
         * null, but otherwise it must lie in MIN_VALUE..MAX_VALUE. On success it emits a
         * CheckedForm with height and weight as non-null Ints. Otherwise it fails with a FormError
         * listing every broken rule, not just the first.
         */
        private fun checkForm(state: State): Single<CheckedForm> = Single.create { emitter ->
            val height = state.height
            val weight = state.weight
            if (
                height != null &&
                height in 90..220 &&
                weight != null &&
                weight in 30..200 &&
                (state.matchesPlayed == null || state.matchesPlayed in MIN_VALUE..MAX_VALUE) &&
                (state.passes == null || state.passes in MIN_VALUE..MAX_VALUE) &&
                (state.points == null || state.points in MIN_VALUE..MAX_VALUE) &&
                (state.rebounds == null || state.rebounds in MIN_VALUE..MAX_VALUE) &&
                (state.steals == null || state.steals in MIN_VALUE..MAX_VALUE) &&
                (state.minutesOnField == null || state.minutesOnField in MIN_VALUE..MAX_VALUE)
            ) {
                if (!emitter.isDisposed) {
                    emitter.onSuccess(
                        CheckedForm(
                            league = state.league,
                            height = height,
                            weight = weight,
                            teamRole = state.teamRole,
                            strongArm = state.strongArm,
                            matchesPlayed = state.matchesPlayed,
                            points = state.points,
                            passes = state.passes,
                            rebounds = state.rebounds,
                            steals = state.steals,
                            minutesOnField = state.minutesOnField
                        )
                    )
                }
            } else {
                // Repeats the checks one by one so the list names each failing field. Out-of-range
                // values are reported with the Missing errors, not the Invalid ones used while
                // parsing input.
                val errors = mutableListOf<ValidationError>()
                // For example, height 80 and a null weight give [MissingHeight, MissingWeight].
                if (height == null || height !in 90..220) errors.add(MissingHeight)
                if (weight == null || weight !in 30..200) errors.add(MissingWeight)
                // Optional stats are flagged only when set, so a null stat never adds an error.
                if (state.matchesPlayed != null && state.matchesPlayed !in MIN_VALUE..MAX_VALUE)
                    errors.add(MissingMatchesPlayed)
                if (state.passes != null && state.passes !in MIN_VALUE..MAX_VALUE) errors.add(MissingPasses)
                if (state.points != null && state.points !in MIN_VALUE..MAX_VALUE) errors.add(MissingPoints)
                if (state.rebounds != null && state.rebounds !in MIN_VALUE..MAX_VALUE) errors.add(MissingRebounds)
                if (state.steals != null && state.steals !in MIN_VALUE..MAX_VALUE) errors.add(MissingSteal)
                if (state.minutesOnField != null && state.minutesOnField !in MIN_VALUE..MAX_VALUE)
                    errors.add(MissingTimeOnField)
                if (!emitter.isDisposed) emitter.onError(FormError(errors))
            }
        }

        /**
         * Emits one InternetConnectionStatus for each status the use case emits, true only for
         * ConnectionStatus.Connected.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> = getInternetConnectionStatusUseCase()
            .map { InternetConnectionStatus(it == ConnectionStatus.Connected) }

    }

    // Holds the career values that passed checkForm. Only height and weight are known to be
    // non-null.
    data class CheckedForm(
        val height: Int,
        val weight: Int,
        val league: LeagueEntity? = null,
        val teamRole: BasketballTeamRole?,
        val strongArm: StrongArm?,
        val matchesPlayed: Int?,
        val points: Int?,
        val passes: Int?,
        val rebounds: Int?,
        val steals: Int?,
        val minutesOnField: Int?
    )

    // Holds a snapshot of the profile fields handed to the profile save, none of them checked.
    data class CheckedSportsmanInfoForm(
        val careerStartedAt: String?,
        val jobStatus: JobStatus?,
        val wageFrom: Int?
    )

    // Applies each effect to State as a pure copy. Edits to careerStartedAt, job status, wage,
    // team role, strong arm, matches, points, passes, steals and time on field set
    // isNeedToUpdateData, which BackClicked later reports. Height, weight, league and rebounds
    // edits do not set it. Most career edits clear the whole errors list, while ReboundsChanged
    // removes only MissingRebounds and InvalidRebounds.
    object EditBasketballCareerReducer : Function2<State, Effect, State> {

        /**
         * CareerLoaded overwrites every editable field at once, so earlier edits are replaced by
         * the loaded profile and career. A null career sets all career fields to null and
         * isCareerCreated to false.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is CareerStartedAtChanged -> state.copy(
                careerStartedAtSelectionVisible = false,
                isNeedToUpdateData = true,
                careerStartedAt = effect.date
            )
            is JobStatusChanged -> state.copy(
                jobStatusSelectionVisible = false,
                isNeedToUpdateData = true,
                jobStatus = effect.jobStatus
            )
            is WageChanged -> state.copy(wageFrom = effect.wage, isNeedToUpdateData = true)
            // These branches only flip a picker flag. Choosing a value in a picker also hides it,
            // in the branches above.
            CareerStartedAtShown -> state.copy(careerStartedAtSelectionVisible = true)
            CareerStartedAtHided -> state.copy(careerStartedAtSelectionVisible = false)
            JobStatusClicked -> state.copy(jobStatusSelectionVisible = true)
            JobStatusCanceled -> state.copy(jobStatusSelectionVisible = false)
            is HeightChanged -> state.copy(height = effect.height, errors = emptyList())
            is WeightChanged -> state.copy(weight = effect.weight, errors = emptyList())
            is LeagueChanged -> state.copy(league = effect.league, errors = emptyList())
            StrongArmsBecameVisible -> state.copy(strongArmsVisible = true)
            StrongArmsHided -> state.copy(strongArmsVisible = false)
            TeamRolesBecameVisible -> state.copy(teamRolesVisible = true)
            TeamRolesHided -> state.copy(teamRolesVisible = false)
            is TeamRoleChanged -> state.copy(
                teamRolesVisible = false,
                isNeedToUpdateData = true,
                teamRole = effect.teamRole,
                errors = emptyList()
            )
            is StrongArmChanged -> state.copy(
                isNeedToUpdateData = true,
                strongArmsVisible = false,
                strongArm = effect.strongArm,
                errors = emptyList()
            )
            is MatchesPlayedChanged -> state.copy(
                matchesPlayed = effect.matchesPlayed,
                errors = emptyList(),
                isNeedToUpdateData = true
            )
            is PointsChanged -> state.copy(
                points = effect.points,
                errors = emptyList(),
                isNeedToUpdateData = true
            )
            is PassesChanged -> state.copy(
                passes = effect.passes,
                errors = emptyList(),
                isNeedToUpdateData = true
            )
            is ReboundsChanged -> state.copy(
                rebounds = effect.rebounds,
                errors = state.errors.filter { it != MissingRebounds && it != InvalidRebounds }
            )
            is StealChanged -> state.copy(
                steals = effect.steal,
                errors = emptyList(),
                isNeedToUpdateData = true
            )
            is TimeOnFieldChanged -> state.copy(
                minutesOnField = effect.minutesOnField,
                errors = emptyList(),
                isNeedToUpdateData = true
            )
            is InvalidFormWithMessage -> state.copy(errors = effect.errors, allFieldsRequiredVisible = true)
            is InvalidForm -> state.copy(errors = effect.errors, allFieldsRequiredVisible = false)
            is CareerLoaded -> state.copy(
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
                points = effect.career?.points,
                passes = effect.career?.passes,
                rebounds = effect.career?.rebounds,
                steals = effect.career?.steals,
                minutesOnField = effect.career?.minutesOnTheField,
                isCareerCreated = effect.career != null
            )
            is ErrorEditingCareer -> state.copy(error = effect.error)
            is ClearErrors -> state.copy(error = null)
            is InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            is NoEffect,
            SportsmanInfoUpdated -> state
        }

    }

    // Chains a save onto each accepted edit. MVICore calls it after the reducer, and the wish it
    // returns goes back through the actor with the updated State, so the save reads the new value.
    object EditBasketballCareerPostProcessor : Function3<Wish, Effect, State, Wish?> {

        /**
         * Every effect not listed returns null, so NoEffect, error effects and picker toggles
         * start no save. CareerLoaded in particular returns null, so loading data does not trigger
         * a save.
         */
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? = when (effect) {
            is JobStatusChanged,
            is CareerStartedAtChanged,
            is WageChanged -> SaveSportsmanInfo
            is TeamRoleChanged,
            is StrongArmChanged,
            is PassesChanged,
            is MatchesPlayedChanged,
            is TimeOnFieldChanged,
            is PointsChanged,
            is StealChanged,
            is ReboundsChanged,
            is WeightChanged,
            is HeightChanged,
            is LeagueChanged -> SaveCareer
            else -> null
        }

    }

    // Looks at the wish, not the effect, and runs once per effect. NavigateBack and ChooseLeague
    // each map to a single NoEffect, so each gives one news item.
    object EditBasketballCareerNewsPublisher : Function3<Wish, Effect, State, News?> {

        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when {
            // Tells the observer whether any edit marked the data as changed.
            wish == NavigateBack -> News.BackClicked(state.isNeedToUpdateData)
            // isProfessional is null when no experience is set.
            wish == ChooseLeague ->
                News.ChooseLeaguesClicked(
                    country = state.country,
                    isProfessional = state.experience?.isProfessional()
                )
            else -> null
        }

    }

    // Carries all validation failures of one check through the Rx error channel. invoke turns it
    // into InvalidFormWithMessage instead of recording it.
    class FormError(val errors: List<ValidationError>) : Exception()

    // sportsmanProfile and career are the inputs UpdateCareer copies from, and the flat fields
    // after them are the editable values that saves read. errors holds the validation list, while
    // error holds any other failure until ClearErrors. isConnectToInternet counts as true until
    // the first status arrives.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val career: BasketballCareerEntity? = null,
        val country: CountryEntity? = null,
        val careerStartedAt: String? = null,
        val jobStatus: JobStatus? = null,
        val wageFrom: Int? = null,
        val experience: Experience? = null,
        val discipline: JustDisciplineEntity? = null,
        val height: Int? = null,
        val weight: Int? = null,
        val league: LeagueEntity? = null,
        val teamRole: BasketballTeamRole? = null,
        val strongArm: StrongArm? = null,
        val matchesPlayed: Int? = null,
        val points: Int? = null,
        val passes: Int? = null,
        val rebounds: Int? = null,
        val steals: Int? = null,
        val minutesOnField: Int? = null,
        val isNeedToUpdateData: Boolean = false,
        val errors: List<ValidationError> = emptyList(),
        val teamRolesVisible: Boolean = false,
        val strongArmsVisible: Boolean = false,
        val allFieldsRequiredVisible: Boolean = false,
        val careerStartedAtSelectionVisible: Boolean = false,
        val jobStatusSelectionVisible: Boolean = false,
        val isCareerCreated: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    // Text-field wishes carry the raw input String for the actor to parse, so empty text clears
    // the value and non-numeric text becomes a validation error.
    sealed class Wish {
        object NavigateBack : Wish()
        object ChooseJobStatus : Wish()
        class ChangeJobStatus(val jobStatus: JobStatus) : Wish()
        object CancelJobStatusChoosing : Wish()
        object SaveSportsmanInfo : Wish()
        class ChangeWageFrom(val wage: String) : Wish()
        class ChangeCareerStartedAt(val date: String) : Wish()
        object HideCareerStartedAt : Wish()
        object ChooseCareerStartedAt : Wish()
        class ChangeHeight(val height: String) : Wish()
        class ChangeWeight(val weight: String) : Wish()
        object ChooseLeague : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()
        object ChooseTeamRole : Wish()
        object HideTeamRoles : Wish()
        class ChangeTeamRole(val teamRole: BasketballTeamRole) : Wish()
        object ChooseStrongArms : Wish()
        object HideStrongArms : Wish()
        class ChangeStrongArm(val strongArm: StrongArm) : Wish()
        class ChangeMatchesPlayed(val matchesPlayed: String) : Wish()
        class ChangePoints(val points: String) : Wish()
        class ChangePasses(val passes: String) : Wish()
        class ChangeRebounds(val rebounds: String) : Wish()
        class ChangeSteal(val steal: String) : Wish()
        class ChangeTimeOnField(val minutesOnField: String) : Wish()
        object UpdateCareer : Wish()
        object SaveCareer : Wish()
        object CloseLeagues : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    // For effects carrying an Int?, null means the field was cleared.
    sealed class Effect {
        class CareerLoaded(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: BasketballCareerEntity?
        ) : Effect()

        class ErrorEditingCareer(val error: Throwable?) : Effect()
        object NoEffect : Effect()
        object SportsmanInfoUpdated : Effect()
        object JobStatusClicked : Effect()
        class JobStatusChanged(val jobStatus: JobStatus) : Effect()
        object JobStatusCanceled : Effect()
        class WageChanged(val wage: Int?) : Effect()
        class CareerStartedAtChanged(val date: String) : Effect()
        object CareerStartedAtShown : Effect()
        object CareerStartedAtHided : Effect()
        class HeightChanged(val height: Int?) : Effect()
        class WeightChanged(val weight: Int?) : Effect()
        class LeagueChanged(val league: LeagueEntity) : Effect()
        object TeamRolesBecameVisible : Effect()
        object TeamRolesHided : Effect()
        class TeamRoleChanged(val teamRole: BasketballTeamRole) : Effect()
        class StrongArmChanged(val strongArm: StrongArm) : Effect()
        object StrongArmsBecameVisible : Effect()
        object StrongArmsHided : Effect()
        class MatchesPlayedChanged(val matchesPlayed: Int?) : Effect()
        class PointsChanged(val points: Int?) : Effect()
        class PassesChanged(val passes: Int?) : Effect()
        class ReboundsChanged(val rebounds: Int?) : Effect()
        class StealChanged(val steal: Int?) : Effect()
        class TimeOnFieldChanged(val minutesOnField: Int?) : Effect()
        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()
        class InvalidForm(val errors: List<ValidationError>) : Effect()
        object ClearErrors : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    // These extend Exception but are used as plain values in error lists. The Invalid cases here
    // come from parsing one field, and checkForm reports with Missing cases, out-of-range values
    // included.
    sealed class ValidationError : Exception() {
        object MissingWageFrom : ValidationError()
        object MissingHeight : ValidationError()
        object MissingWeight : ValidationError()
        object MissingJobStatus : ValidationError()
        object MissingCareerStartedAt : ValidationError()
        object InvalidWage : ValidationError()
        object InvalidWeight : ValidationError()
        object InvalidHeight : ValidationError()
        object MissingTeamRole : ValidationError()
        object MissingStrongArm : ValidationError()
        object InvalidMatchesPlayed : ValidationError()
        object InvalidPoints : ValidationError()
        object InvalidPasses : ValidationError()
        object InvalidRebounds : ValidationError()
        object InvalidSteals : ValidationError()
        object InvalidTimeOnField : ValidationError()
        object MissingMatchesPlayed : ValidationError()
        object MissingPoints : ValidationError()
        object MissingPasses : ValidationError()
        object MissingRebounds : ValidationError()
        object MissingSteal : ValidationError()
        object MissingTimeOnField : ValidationError()
    }

    // These are one-off events for whoever observes the feature's news, as opposed to the lasting
    // values kept in State.
    sealed class News {
        class BackClicked(val isNeedToUpdateData: Boolean) : News()
        class ChooseLeaguesClicked(val country: CountryEntity?, val isProfessional: Boolean?) : News()
    }

}
