/*
 * Drives a screen for editing a Blade and Soul career and the sportsman's career start date, built
 * as an MVICore feature. Wishes go unchanged to the actor, which turns them into effects, and the
 * reducer folds those effects into State. After each effect the post-processor sends a save wish
 * for any edited career field or start date, so every edit is validated against the freshly
 * reduced state and then saved. Validation failures and save errors become short-lived error
 * effects. Back navigation publishes news saying whether anything was edited.
 */
package ooo.just.features.bladeandsoulcareeredit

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
import ooo.just.domain.common.career.BladeAndSoulFaction
import ooo.just.domain.common.career.BladeAndSoulSpecialization
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.BladeAndSoulCareerEntity
import ooo.just.domain.usecases.SaveSportsmanInfoUseCase
import ooo.just.domain.usecases.career.SaveBladeAndSoulCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.bladeandsoulcareeredit.BladeAndSoulCareerEditFeature.Effect
import ooo.just.features.bladeandsoulcareeredit.BladeAndSoulCareerEditFeature.News
import ooo.just.features.bladeandsoulcareeredit.BladeAndSoulCareerEditFeature.State
import ooo.just.features.bladeandsoulcareeredit.BladeAndSoulCareerEditFeature.Wish

/**
 * Because wishToAction is the identity, Wish is also the action type, so the actor, post-processor
 * and news publisher all receive the original wish.
 */
internal class BladeAndSoulCareerEditFeature(
    initialState: State,
    saveSportsmanInfo: SaveSportsmanInfoUseCase,
    saveBladeAndSoulCareer: SaveBladeAndSoulCareerUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = EditBladeAndSoulBootstrapper,
    wishToAction = { it },
    actor = EditBladeAndSoulCareerActor(
        saveSportsmanInfo,
        saveBladeAndSoulCareer,
        getInternetConnectionStatusUseCase
    ),
    reducer = BladeAndSoulCareerEditReducer,
    postProcessor = BladeAndSoulCareerEditPostProcessor,
    newsPublisher = BladeAndSoulCareerEditNewsPublisher
) {

    // specializations defaults to every enum value paired with false. isNeedToUpdateData turns
    // true on any field edit and is reported when navigating back. errors holds validation
    // failures and is cleared by the next field edit, while error holds a save failure until
    // ClearErrors resets it.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val career: BladeAndSoulCareerEntity? = null,
        val careerStartedAt: String? = null,
        val discipline: JustDisciplineEntity? = null,
        val isCareerCreated: Boolean = false,
        val nickname: String? = null,
        val specializations: List<Pair<BladeAndSoulSpecialization, Boolean>> = BladeAndSoulSpecialization.values().map { it to false },
        val faction: BladeAndSoulFaction? = null,
        val server: String? = null,
        val specializationVisible: Boolean = false,
        val factionsVisible: Boolean = false,
        val allFieldsRequiredVisible: Boolean = false,
        val careerStartedAtSelectionVisible: Boolean = false,
        val isNeedToUpdateData: Boolean = false,
        val errors: List<ValidationError> = emptyList(),
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    sealed class Wish {
        object UpdateCareer : Wish()
        class ChangeNickname(val nickname: String) : Wish()
        object ChooseSpecializations : Wish()
        object HideSpecializations : Wish()
        class ChangeSpecializations(
            val specializations: List<Pair<BladeAndSoulSpecialization, Boolean>>
        ) : Wish()

        object ChooseFaction : Wish()
        object HideFactions : Wish()
        class ChangeFaction(val faction: BladeAndSoulFaction) : Wish()
        class ChangeServer(val server: String) : Wish()
        class ChangeCareerStartedAt(val date: String) : Wish()
        object ChooseCareerStartedAt : Wish()
        object SaveSportsmanInfo : Wish()
        object HideCareerStartedAt : Wish()
        object SaveCareer : Wish()
        object NavigateBack : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    sealed class Effect {
        object CareerStartedAtShown : Effect()
        object CareerStartedAtHided : Effect()
        object SpecializationsBecameVisible : Effect()
        object SpecializationsHidden : Effect()
        object FactionsBecameVisible : Effect()
        object FactionsHidden : Effect()
        object NoEffect : Effect()
        class CareerLoaded(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: BladeAndSoulCareerEntity?
        ) : Effect()

        class InternetConnectionStatus(val isConnectToInternet: Boolean): Effect()
        class CareerStartedAtChanged(val date: String) : Effect()
        class NicknameChanged(val nickname: String?) : Effect()
        class SpecializationsChanged(
            val specializations: List<Pair<BladeAndSoulSpecialization, Boolean>>
        ) : Effect()

        class FactionChanged(val faction: BladeAndSoulFaction) : Effect()
        class ServerChanged(val server: String?) : Effect()
        class InvalidForm(val errors: List<ValidationError>) : Effect()
        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()
        class ErrorEditingCareer(val error: Throwable?) : Effect()
        object ErrorCareerNotCreated : Effect()
        object ClearErrors : Effect()
    }

    // Wraps validation errors so that invoke can tell them apart from save failures: they are not
    // sent to Crashlytics and they become InvalidFormWithMessage instead of ErrorEditingCareer.
    class FormError(val errors: List<ValidationError>) : Exception()

    sealed class News {
        class BackClicked(val isNeedToUpdateData: Boolean) : News()
    }

    // Built only by checkForm after every check passes, which is why faction is non-null here
    // while it is nullable in State.
    data class CheckedForm(
        val nickname: String,
        val specializations: List<Pair<BladeAndSoulSpecialization, Boolean>>,
        val faction: BladeAndSoulFaction,
        val server: String? = null
    )

    data class CheckedSportsmanInfoForm(
        val careerStartedAt: String
    )

    // These extend Exception but are never thrown alone; they travel as a list inside FormError.
    sealed class ValidationError : Exception() {
        object MissingNickname : ValidationError()
        object MissingSpecialization : ValidationError()
        object MissingFaction : ValidationError()
        object MissingCareerStartedAt : ValidationError()
        object ServerTooShort : ValidationError()
        object NicknameTooShort : ValidationError()
    }

    // Emits the connection-status wish before UpdateCareer, so the connectivity check is
    // dispatched first.
    object EditBladeAndSoulBootstrapper : () -> Observable<Wish> {
        override fun invoke() = Observable.just(Wish.GetInternetConnectionStatus, Wish.UpdateCareer)
    }

    // Maps each wish to a stream of effects. The two relays let a newer save cancel an older one
    // of the same kind.
    class EditBladeAndSoulCareerActor(
        private val saveSportsmanInfo: SaveSportsmanInfoUseCase,
        private val saveBladeAndSoulCareer: SaveBladeAndSoulCareerUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : (State, Wish) -> Observable<out Effect> {

        // Emits when a new career save starts so that a previous career save still in flight is dropped
        private val interrupter = PublishRelay.create<Unit>()

        // Emits when a new sportsman save starts so that a previous sportsman save still in flight is dropped
        private val sportsmanInterrupter = PublishRelay.create<Unit>()

        /**
         * Error handling is attached to each wish's own chain, so a failing save ends only that
         * chain and the feature keeps working. All effects are delivered on the Android main
         * thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            return when (wish) {
                Wish.NavigateBack -> noEffect()
                is Wish.ChangeSpecializations -> changeSpecializations(wish.specializations)
                Wish.SaveCareer -> saveCareer(state)
                is Wish.ChangeNickname -> changeNickname(wish.nickname)
                is Wish.ChangeCareerStartedAt -> changeCareerStartedAt(wish.date)
                Wish.ChooseCareerStartedAt -> careerStartedAtClicked()
                Wish.ChooseFaction -> makeFactionsVisible()
                Wish.HideCareerStartedAt -> hideCareerStartedAt()
                Wish.HideFactions -> hideFactions()
                Wish.ChooseSpecializations -> makeSpecializationsVisible()
                Wish.SaveSportsmanInfo -> saveSportsman(state)
                is Wish.ChangeFaction -> changeFaction(wish.faction)
                is Wish.ChangeServer -> changeServer(wish.server)
                Wish.HideSpecializations -> hideSpecializations()
                is Wish.UpdateCareer -> updateCareer(
                    state.sportsmanProfile,
                    state.career
                )
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onErrorResumeNext { error: Throwable ->
                if (error !is FormError) {
                    FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
                }
                // A FormError emits InvalidFormWithMessage at once and NoEffect after
                // TIME_TO_SHOW_ERROR seconds, so errors and the warning stay until the next edit
                // clears them. Any other error emits ErrorEditingCareer at once and ClearErrors
                // after the delay, which sets error back to null.
                Observable
                    .timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                    .map { if (error is FormError) Effect.NoEffect else Effect.ClearErrors }
                    .startWith(
                        if (error is FormError) {
                            Effect.InvalidFormWithMessage(error.errors)
                        } else {
                            Effect.ErrorEditingCareer(error)
                        }
                    )
            }.observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Nothing is fetched here: it re-emits the profile and career already held in State as
         * CareerLoaded after 200 ms, and the reducer then copies them into the form fields.
         */
        private fun updateCareer(
            sportsmanInfo: SportsmanProfileEntity,
            career: BladeAndSoulCareerEntity?
        ): Observable<Effect> {
            return Observable
                .just<Effect>(Effect.CareerLoaded(sportsmanInfo, career))
                .delay(200L, TimeUnit.MILLISECONDS)
        }

        private fun changeCareerStartedAt(date: String): Observable<Effect> {
            return Observable.just(Effect.CareerStartedAtChanged(date))
        }

        private fun careerStartedAtClicked(): Observable<Effect> {
            return Observable.just(Effect.CareerStartedAtShown)
        }

        private fun hideCareerStartedAt(): Observable<Effect> {
            return Observable.just(Effect.CareerStartedAtHided)
        }

        /**
         * Only checks that a start date exists, so an empty string passes. The isDisposed checks
         * avoid signalling a subscriber that has already gone.
         */
        private fun checkSportsmanInfoForm(state: State): Single<CheckedSportsmanInfoForm> {
            return Single.create { emitter ->
                val careerStartedAt = state.careerStartedAt

                if (careerStartedAt == null) {
                    if (!emitter.isDisposed) {
                        emitter.onError(FormError(listOf(ValidationError.MissingCareerStartedAt)))
                    }
                } else {
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(
                            CheckedSportsmanInfoForm(careerStartedAt)
                        )
                    }
                }
            }
        }

        /**
         * Emits one NoEffect once the save completes. A missing start date fails with FormError
         * before any save begins. The takeUntil sits inside flatMapObservable, so the interrupter
         * cancels only the save request, not the validation.
         */
        private fun saveSportsman(state: State): Observable<Effect> {
            // Starting a sportsman save ends any earlier sportsman save still running. It fires
            // before the new chain subscribes, so the new save's own takeUntil is not hit by it.
            sportsmanInterrupter.accept(Unit)
            return checkSportsmanInfoForm(state)
                .flatMapObservable {
                    val careerStartedAt = it.careerStartedAt
                    // Builds a fresh profile that keeps the loaded status and experience. The
                    // discipline and start date come from the state.
                    saveSportsmanInfo(
                        SportsmanProfileEntity(
                            jobStatus = state.sportsmanProfile.jobStatus,
                            experience = state.sportsmanProfile.experience,
                            discipline = state.discipline,
                            careerStartedAt = careerStartedAt
                        )
                    )
                        .andThen(Observable.just<Effect>(Effect.NoEffect))
                        .takeUntil(sportsmanInterrupter)
                }
        }

        private fun changeNickname(nickname: String): Observable<Effect> {
            return Observable.just(Effect.NicknameChanged(nickname))
        }

        private fun makeSpecializationsVisible(): Observable<Effect> {
            return Observable.just(Effect.SpecializationsBecameVisible)
        }

        private fun hideSpecializations(): Observable<Effect> {
            return Observable.just(Effect.SpecializationsHidden)
        }

        private fun changeSpecializations(
            specializations: List<Pair<BladeAndSoulSpecialization, Boolean>>
        ): Observable<Effect> {
            return Observable.just(Effect.SpecializationsChanged(specializations))
        }

        private fun makeFactionsVisible(): Observable<Effect> {
            return Observable.just(Effect.FactionsBecameVisible)
        }

        private fun hideFactions(): Observable<Effect> {
            return Observable.just(Effect.FactionsHidden)
        }

        private fun changeFaction(faction: BladeAndSoulFaction): Observable<Effect> {
            return Observable.just(Effect.FactionChanged(faction))
        }

        private fun changeServer(server: String): Observable<Effect> {
            return Observable.just(Effect.ServerChanged(server))
        }

        /**
         * The entity is built from positional arguments in the order nickname, faction,
         * specializations, server. Server comes from form.server, which checkForm copies from
         * State unchanged, so it can be null. Like saveSportsman, it emits a single NoEffect when
         * the save completes.
         */
        private fun saveCareer(state: State): Observable<Effect> {
            // Career saves only. A burst of field edits each triggers a save, and
            // each one disposes the chain of the save before it.
            interrupter.accept(Unit)
            return checkForm(state)
                .flatMapObservable { form ->
                    saveBladeAndSoulCareer(
                        BladeAndSoulCareerEntity(
                            form.nickname,
                            form.faction,
                            form.specializations,
                            form.server
                        )
                    )
                        .andThen(Observable.just<Effect>(Effect.NoEffect))
                        .takeUntil(interrupter)
                }
        }

        /**
         * All checks run first, and errors are collected only when one fails, so every problem is
         * reported at once. Example: nickname "ab", no specialization ticked, faction null, server
         * "x" gives NicknameTooShort, MissingSpecialization, MissingFaction and ServerTooShort,
         * but not MissingNickname, because "ab" is not empty.
         */
        private fun checkForm(state: State): Single<CheckedForm> {
            return Single.create { emitter ->
                val nickname = state.nickname
                val faction = state.faction
                // A null server becomes empty here only for the length check; an absent server is
                // allowed.
                val server = state.server.orEmpty()
                val isSpecializationSelected =
                    state.specializations.any(Pair<BladeAndSoulSpecialization, Boolean>::second)
                // isNullOrEmpty lets the compiler smart-cast nickname to non-null, so length can
                // be read afterwards.
                val isNicknameCorrect = !nickname.isNullOrEmpty() && nickname.length >= NICKNAME_MIN_LENGTH
                val isServerCorrect =
                    server.isEmpty() || server.length >= SERVER_MIN_LENGTH

                if (!isNicknameCorrect || !isSpecializationSelected || (faction == null) || !isServerCorrect) {
                    val validationErrors = mutableListOf<ValidationError>()
                    // A null or empty nickname yields both MissingNickname and NicknameTooShort,
                    // because its length 0 is below the minimum of 3.
                    if (nickname.isNullOrEmpty()) {
                        validationErrors.add(ValidationError.MissingNickname)
                    }
                    if (state.nickname.orEmpty().length < NICKNAME_MIN_LENGTH) {
                        validationErrors.add(ValidationError.NicknameTooShort)
                    }
                    if (!isSpecializationSelected) {
                        validationErrors.add(ValidationError.MissingSpecialization)
                    }
                    if (faction == null) {
                        validationErrors.add(ValidationError.MissingFaction)
                    }
                    // A server is rejected only when it is non-empty and shorter than the minimum:
                    // "ab" fails, while "" and "abc" pass.
                    if (server.isNotEmpty() && server.length < SERVER_MIN_LENGTH) {
                        validationErrors.add(ValidationError.ServerTooShort)
                    }
                    if (!emitter.isDisposed) {
                        emitter.onError(FormError(validationErrors))
                    }
                } else {
                    if (!emitter.isDisposed) {
                        // Passes state.server rather than the local orEmpty value, so a missing
                        // server reaches the entity as null, not as an empty string.
                        emitter.onSuccess(
                            CheckedForm(
                                nickname,
                                state.specializations,
                                faction,
                                state.server
                            )
                        )
                    }
                }
            }
        }

        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        /**
         * Maps each status the use case emits to a boolean: Connected gives true, any other status
         * gives false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
        }
    }

    // Pure state transitions. Field edits also hide their picker or warning, and clear validation
    // errors, so a fresh edit starts without stale messages.
    object BladeAndSoulCareerEditReducer : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                Effect.CareerStartedAtHided ->
                    state.copy(careerStartedAtSelectionVisible = false)
                Effect.CareerStartedAtShown -> state.copy(careerStartedAtSelectionVisible = true)
                Effect.FactionsBecameVisible -> state.copy(factionsVisible = true)
                Effect.NoEffect -> state
                Effect.SpecializationsBecameVisible ->
                    state.copy(specializationVisible = true)
                is Effect.CareerStartedAtChanged -> {
                    // Choosing a date also closes the date picker and marks the data as changed
                    // for the back-navigation news.
                    state.copy(
                        careerStartedAt = effect.date,
                        careerStartedAtSelectionVisible = false,
                        isNeedToUpdateData = true
                    )
                }
                is Effect.CareerLoaded -> {
                    // When career is null, the career fields become null and the specializations
                    // reset to all unticked, which matches the State defaults. isCareerCreated
                    // follows whether a career was given.
                    state.copy(
                        careerStartedAt = effect.sportsmanInfo.careerStartedAt,
                        discipline = effect.sportsmanInfo.discipline,
                        isCareerCreated = effect.career != null,
                        nickname = effect.career?.nickname,
                        specializations = effect.career?.specializations
                            ?: BladeAndSoulSpecialization.values().map { it to false },
                        faction = effect.career?.faction,
                        server = effect.career?.server
                    )
                }
                is Effect.FactionChanged -> {
                    // Selecting a faction closes the faction list and drops any previous
                    // validation errors and the all-fields warning.
                    state.copy(
                        faction = effect.faction,
                        factionsVisible = false,
                        isNeedToUpdateData = true,
                        errors = emptyList(),
                        allFieldsRequiredVisible = false
                    )
                }
                is Effect.InvalidForm -> {
                    // Stores the errors without showing the all-fields warning.
                    // InvalidFormWithMessage below stores the same errors and shows the warning.
                    state.copy(
                        errors = effect.errors,
                        allFieldsRequiredVisible = false
                    )
                }
                is Effect.NicknameChanged -> {
                    state.copy(
                        nickname = effect.nickname,
                        isNeedToUpdateData = true,
                        errors = emptyList(),
                        allFieldsRequiredVisible = false
                    )
                }
                is Effect.ServerChanged -> {
                    state.copy(
                        server = effect.server,
                        isNeedToUpdateData = true,
                        errors = emptyList(),
                        allFieldsRequiredVisible = false
                    )
                }
                is Effect.SpecializationsChanged -> {
                    state.copy(
                        specializations = effect.specializations,
                        isNeedToUpdateData = true,
                        errors = emptyList(),
                        allFieldsRequiredVisible = false
                    )
                }
                Effect.FactionsHidden -> {
                    state.copy(factionsVisible = false)
                }
                Effect.SpecializationsHidden -> {
                    state.copy(specializationVisible = false)
                }
                is Effect.ErrorEditingCareer -> {
                    // Keeps the save failure in State until ClearErrors arrives after
                    // TIME_TO_SHOW_ERROR seconds.
                    state.copy(error = effect.error)
                }
                Effect.ErrorCareerNotCreated -> {
                    state.copy(isCareerCreated = true)
                }
                Effect.ClearErrors -> {
                    state.copy(error = null)
                }
                is Effect.InternetConnectionStatus -> {
                    state.copy(isConnectToInternet = effect.isConnectToInternet)
                }
                is Effect.InvalidFormWithMessage -> {
                    state.copy(
                        errors = effect.errors,
                        allFieldsRequiredVisible = true
                    )
                }
            }
        }
    }

    // Runs after the reducer, so the save wish reads the new value. Example: editing the nickname
    // to "abc" gives NicknameChanged; the reducer stores "abc", then SaveCareer validates a state
    // that already holds "abc". A start-date change saves the sportsman info instead.
    object BladeAndSoulCareerEditPostProcessor : (Wish, Effect, State) -> Wish? {
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? {
            return when (effect) {
                is Effect.SpecializationsChanged -> Wish.SaveCareer
                is Effect.NicknameChanged -> Wish.SaveCareer
                is Effect.FactionChanged -> Wish.SaveCareer
                is Effect.ServerChanged -> Wish.SaveCareer
                is Effect.CareerStartedAtChanged -> Wish.SaveSportsmanInfo
                else -> null
            }
        }

    }

    // Keyed on the wish, not the effect. NavigateBack yields NoEffect, which leaves State
    // unchanged, and this then publishes whether any field was edited during the session.
    object BladeAndSoulCareerEditNewsPublisher : (Wish, Effect, State) -> News? {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            return when(wish) {
                Wish.NavigateBack -> News.BackClicked(state.isNeedToUpdateData)
                else -> null
            }
        }
    }

    // Minimum lengths used by checkForm: three characters for a nickname and for a non-empty
    // server.
    private companion object {
        const val NICKNAME_MIN_LENGTH = 3
        const val SERVER_MIN_LENGTH = 3
    }
}
