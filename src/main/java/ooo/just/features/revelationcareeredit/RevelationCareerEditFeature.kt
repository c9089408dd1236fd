/*
 * Drives a career-editing screen as an MVICore feature: each wish goes to the actor unchanged, the
 * actor turns it into effects, the reducer folds those effects into State, and the post-processor
 * turns edits into save wishes. On start, the bootstrapper asks for connectivity and then loads
 * the career from the initial state. A change to the nickname, specializations or server triggers
 * a validated career save. A new start date triggers a validated profile save, and each save
 * cancels the previous unfinished save of its kind through a relay. Failures show up as effects,
 * followed after a fixed delay by a second effect, and back navigation publishes news telling
 * whether anything was edited.
 */
package ooo.just.features.revelationcareeredit

import com.badoo.mvicore.feature.BaseFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.career.RevelationSpecialization
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.RevelationCareerEntity
import ooo.just.domain.usecases.SaveSportsmanInfoUseCase
import ooo.just.domain.usecases.career.SaveRevelationCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import java.util.concurrent.TimeUnit

/**
 * The identity mapper { it } makes Wish serve as the action type too, so SaveCareer and
 * SaveSportsmanInfo coming from the post-processor reach the actor exactly like wishes sent by the
 * view.
 */
internal class RevelationCareerEditFeature(
    initialState: State,
    saveSportsmanInfo: SaveSportsmanInfoUseCase,
    saveRevelationCareer: SaveRevelationCareerUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<RevelationCareerEditFeature.Wish, RevelationCareerEditFeature.Wish, RevelationCareerEditFeature.Effect, RevelationCareerEditFeature.State, RevelationCareerEditFeature.News>(
    initialState,
    RevelationCareerEditFeature.EditRevelationBootstrapper,
    { it },
    EditRevelationCareerActor(
        saveSportsmanInfo,
        saveRevelationCareer,
        getInternetConnectionStatusUseCase
    ),
    RevelationCareerEditFeature.RevelationCareerEditReducer,
    RevelationCareerEditFeature.RevelationCareerEditPostProcessor,
    RevelationCareerEditFeature.RevelationCareerEditNewsPublisher
) {
    // Holds both the loaded entities and the editable form values. Every field except
    // sportsmanProfile has a default, so a feature can start from a profile alone, with each
    // specialization paired with false.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val career: RevelationCareerEntity?=null,
        val careerStartedAt: String? = null,
        val discipline: JustDisciplineEntity? = null,
        val isCareerCreated: Boolean = false,
        val nickname: String? = null,
        val specializations: List<
                Pair<RevelationSpecialization, Boolean>
                > = RevelationSpecialization.values().map { it to false },
        val server: String? = null,
        val specializationVisible: Boolean = false,
        val allFieldsRequiredVisible: Boolean = false,
        val careerStartedAtSelectionVisible: Boolean = false,
        val isNeedToUpdateData: Boolean = false,
        val errors: List<ValidationError> = emptyList(),
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    // Requests from the view. SaveCareer and SaveSportsmanInfo are also issued by the
    // post-processor after every matching edit.
    sealed class Wish {
        object UpdateCareer : Wish()
        object NavigateBack : Wish()
        class ChangeNickname(val nickname: String) : Wish()
        object ChooseSpecializations : Wish()
        object HideSpecializations : Wish()
        class ChangeSpecializations(
            val specializations: List<Pair<RevelationSpecialization, Boolean>>
        ) : Wish()
        class ChangeServer(val server: String) : Wish()
        object SaveCareer : Wish()
        object SaveSportsmanInfo : Wish()
        object HideCareerStartedAt : Wish()
        object ChooseCareerStartedAt : Wish()
        class ChangeCareerStartedAt(val date: String) : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    // Published only for NavigateBack. The flag tells the receiver whether any field was edited
    // while the screen was open.
    sealed class News {
        class BackClicked(val isNeedToUpdateData: Boolean) : News()
    }

    // The reducer handles every case. NoEffect and SportsmanInfoUpdated leave state unchanged and
    // only give a stream something to emit.
    sealed class Effect {
        class CareerLoaded(val sportsmanInfo: SportsmanProfileEntity,
                           val career: RevelationCareerEntity?) : Effect()

        class NicknameChanged(val nickname: String?) : Effect()
        object SpecializationsBecameVisible : Effect()
        object SpecializationsHidden : Effect()
        class SpecializationsChanged(
            val specializations: List<Pair<RevelationSpecialization, Boolean>>
        ) : Effect()
        class ServerChanged(val server: String?) : Effect()
        object ErrorCareerNotCreated : Effect()
        class InvalidForm(val errors: List<ValidationError>) : Effect()
        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()
        object NoEffect : Effect()
        class CareerStartedAtChanged(val date: String) : Effect()
        object CareerStartedAtShown : Effect()
        object CareerStartedAtHided : Effect()
        object SportsmanInfoUpdated : Effect()
        class ErrorEditingCareer(val error: Throwable?) : Effect()
        object ClearErrors : Effect()
        class InternetConnectionStatus(
            val isConnectToInternet: Boolean
        ) : Effect()
    }

    // These are objects extending Exception so they can travel inside FormError through the Rx
    // error channel. checkForm may report several of them at once.
    sealed class ValidationError : Exception() {
        object MissingNickname : ValidationError()
        object MissingSpecialization : ValidationError()
        object NicknameTooShort : ValidationError()
        object MissingCareerStartedAt : ValidationError()
        object ServerTooShort : ValidationError()
    }

    // Produced only when checkForm passes, so nickname is non-null here because validation
    // required it.
    data class CheckedForm(
        val nickname: String,
        val specializations: List<Pair<RevelationSpecialization, Boolean>>,
        val server: String? = null
    )

    data class CheckedSportsmanInfoForm(
        val careerStartedAt: String
    )

    object EditRevelationBootstrapper :
        () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> {
            // Connectivity is requested before the career load. Both run through the actor like
            // ordinary wishes.
            return Observable.just(
                Wish.GetInternetConnectionStatus,
                Wish.UpdateCareer
            )
        }
    }

    // Wraps the validation errors so the actor's onErrorResumeNext can tell expected form failures
    // from every other throwable.
    class FormError(val errors: List<ValidationError>) : Exception()

    // Turns each wish into an effect stream. Most wishes become one synchronous effect, while the
    // two saves validate state first and then call their use cases.
    class EditRevelationCareerActor(
        private val saveSportsmanInfo: SaveSportsmanInfoUseCase,
        private val saveRevelationCareer: SaveRevelationCareerUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : (State, Wish) -> Observable<out Effect> {
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            // The when is exhaustive over Wish. Whatever it returns then gets the shared error
            // handling and is delivered on the Android main thread.
            return when (wish) {
                is Wish.UpdateCareer -> updateCareer(
                    state.sportsmanProfile,
                    state.career
                )
                is Wish.NavigateBack -> noEffect()
                is Wish.ChangeNickname -> changeNickname(wish.nickname)
                is Wish.ChooseSpecializations -> makeSpecializationsVisible()
                is Wish.HideSpecializations -> hideSpecializations()
                is Wish.ChangeSpecializations -> changeSpecializations(wish.specializations)
                is Wish.ChangeServer -> changeServer(wish.server)
                is Wish.SaveCareer -> saveCareer(
                    state
                )
                is Wish.SaveSportsmanInfo -> saveSportsman(
                    state
                )
                is Wish.HideCareerStartedAt -> hideCareerStartedAt()
                is Wish.ChooseCareerStartedAt -> careerStartedAtClicked()
                is Wish.ChangeCareerStartedAt -> changeCareerStartedAt(
                    wish.date
                )
                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onErrorResumeNext { throwable: Throwable ->
                // Validation errors are expected and not reported; the error is shown first, then cleared after a delay
                val isErrorFromFormValidation = throwable is FormError
                // Only failures other than validation reach Crashlytics, after ErrorParser
                // converts them.
                if (!isErrorFromFormValidation) {
                    FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(throwable))
                }
                // startWith emits the error effect at once. After TIME_TO_SHOW_ERROR seconds a
                // second effect follows: NoEffect for FormError, so the field errors stay until
                // the next edit clears them, or ClearErrors, which resets only the error field and
                // leaves errors as they were.
                Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                    .map { if (throwable is FormError) Effect.NoEffect else Effect.ClearErrors }
                    .startWith(
                        if (isErrorFromFormValidation) Effect.InvalidFormWithMessage(throwable.errors)
                        else Effect.ErrorEditingCareer(throwable)
                    )
            }.observeOn(
                AndroidSchedulers.mainThread()
            )
        }

        // Emits before each new career save so that a pending career save is cancelled
        private val interrupter = PublishRelay.create<Unit>()

        // Emits before each new sportsman-info save so that a pending one is cancelled
        private val sportsmanInterrupter = PublishRelay.create<Unit>()

        /**
         * Re-emits the profile and career already held in state as CareerLoaded, delayed by 200
         * ms. The reducer then copies their values into the form fields.
         */
        private fun updateCareer(
            sportsmanInfo: SportsmanProfileEntity, career: RevelationCareerEntity?
        ): Observable<Effect> {
            return Observable
                .just<Effect>(Effect.CareerLoaded(
                    sportsmanInfo, career))
                .delay(200, TimeUnit.MILLISECONDS)
        }

        private fun changeCareerStartedAt(date: String): Observable<Effect> {
            return Observable.just(Effect.CareerStartedAtChanged(
                date
            ))
        }

        private fun careerStartedAtClicked(): Observable<Effect> {
            return Observable.just(Effect.CareerStartedAtShown)
        }

        private fun hideCareerStartedAt(): Observable<Effect> {
            return Observable.just(Effect.CareerStartedAtHided)
        }

        /**
         * Fails with FormError(MissingCareerStartedAt) only when the date is null. Any non-null
         * string passes, including an empty one. The isDisposed checks avoid signalling a
         * subscriber that has already gone.
         */
        private fun checkSportsmanInfoForm(state: State): Single<CheckedSportsmanInfoForm> {
            val singleOnSubscribe = SingleOnSubscribe<CheckedSportsmanInfoForm> { emitter ->
                if (state.careerStartedAt == null) {
                    if (!emitter.isDisposed) {
                        emitter.onError(
                            FormError(listOf(
                                ValidationError.MissingCareerStartedAt)))
                    }
                } else if (!emitter.isDisposed) {
                    emitter.onSuccess(CheckedSportsmanInfoForm(
                        careerStartedAt = state.careerStartedAt))
                }
            }
            return Single.create(singleOnSubscribe)
        }

        private fun saveSportsman(state: State): Observable<Effect> {
            // Signalled before the new chain is built, so takeUntil in an earlier save that is
            // still running sees it and stops emitting.
            sportsmanInterrupter.accept(Unit)
            // If validation fails, the save is skipped and the FormError flows to
            // onErrorResumeNext. If it passes, completion of the use case is followed by
            // SportsmanInfoUpdated. The entity keeps the experience and jobStatus from the stored
            // profile, takes the discipline from state and the checked date from the form, and
            // passes null or false for the remaining arguments.
            return checkSportsmanInfoForm(state).flatMapObservable { form ->
                saveSportsmanInfo.invoke(
                    SportsmanProfileEntity(
                        state.sportsmanProfile.experience,
                        state.discipline,
                        form.careerStartedAt,
                        state.sportsmanProfile.jobStatus,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false
                    )
                ).andThen(Observable.just(Effect.SportsmanInfoUpdated
                ))
                    .takeUntil(sportsmanInterrupter)
            }
        }

        private fun changeNickname(nickname: String): Observable<Effect> {
            return Observable.just(Effect.NicknameChanged(
                nickname
            ))
        }

        private fun makeSpecializationsVisible(): Observable<Effect> {
            return Observable.just(Effect.SpecializationsBecameVisible)
        }

        private fun hideSpecializations(): Observable<Effect> {
            return Observable.just(Effect.SpecializationsHidden)
        }

        private fun changeSpecializations(
            specializations: List<Pair<RevelationSpecialization, Boolean>>
        ): Observable<Effect> {
            return Observable.just(Effect.SpecializationsChanged(
                specializations))
        }

        private fun changeServer(server: String): Observable<Effect> {
            return Observable.just(Effect.ServerChanged(
                server))
        }

        private fun saveCareer(state: State): Observable<Effect> {
            // saveSportsman has its own relay, so a career save cancels only a pending career save.
            interrupter.accept(Unit)
            // takeUntil wraps only the inner save stream, so validation always runs, and a later
            // SaveCareer cuts off a save that is already in flight.
            return checkForm(state).flatMapObservable {
                // The entity is built from the state fields rather than from the CheckedForm. On
                // completion the stream emits NoEffect, so a successful save changes nothing in
                // State.
                saveRevelationCareer.invoke(RevelationCareerEntity(
                    state.nickname,
                    state.specializations,
                    state.server
                ))
                    .andThen(Observable.just(Effect.NoEffect))
                    .takeUntil(interrupter)
            }
        }

        private fun checkForm(state: State): Single<CheckedForm> {
            return Single.create {
                with(state) {
                    // Example: "ab" fails because 2 < NICKNAME_MIN_LENGTH (3), while "abc" passes.
                    val isNicknameValid = nickname != null && nickname.length >= NICKNAME_MIN_LENGTH
                    // At least one pair must be flagged true, so the default all-false list fails.
                    val isSpecializationValid = specializations.any { it.second }
                    // The server is optional, but must be long enough when given
                    val isServerValid = server.isNullOrEmpty() || (server.length >= SERVER_MIN_LENGTH)
                    // Success requires all three checks. The !! below is covered by the null check
                    // in isNicknameValid.
                    if (isNicknameValid && isSpecializationValid && isServerValid) {
                        if (!it.isDisposed) {
                            it.onSuccess(
                                CheckedForm(
                                    nickname = this.nickname!!,
                                    specializations = this.specializations,
                                    server = this.server
                                )
                            )
                        }
                    } else {
                        // Errors are collected independently, so one input can add several of
                        // them. A null or empty nickname adds both MissingNickname and
                        // NicknameTooShort, while "ab" adds only NicknameTooShort.
                        val errors = mutableListOf<ValidationError>()
                        if (nickname.isNullOrEmpty()) errors.add(ValidationError.MissingNickname)
                        if ((nickname?:"").length < NICKNAME_MIN_LENGTH) {
                            errors.add(ValidationError.NicknameTooShort)
                        }
                        if (!isSpecializationValid) {
                            errors.add(ValidationError.MissingSpecialization)
                        }
                        // Mirrors isServerValid: a null or empty server adds nothing, and "ab"
                        // adds ServerTooShort.
                        if (!server.isNullOrEmpty() && server.length < SERVER_MIN_LENGTH) {
                            errors.add(ValidationError.ServerTooShort)
                        }
                        if (!it.isDisposed) {
                            it.onError(FormError(errors))
                        }
                    }
                }
            }
        }

        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        /**
         * Maps each status the use case emits to true only when it equals
         * ConnectionStatus.Connected.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
    }

    object RevelationCareerEditPostProcessor :
        (Wish, Effect, State) -> Wish? {
        /**
         * Chains the auto-saves. Any nickname, specialization or server change leads to
         * SaveCareer, and a start date change leads to SaveSportsmanInfo, so every edit is saved
         * without a separate save action. All other effects trigger nothing.
         */
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? {
            return when (effect) {
                is Effect.SpecializationsChanged,
                is Effect.NicknameChanged,
                is Effect.ServerChanged -> Wish.SaveCareer
                is Effect.CareerStartedAtChanged -> Wish.SaveSportsmanInfo
                else -> null
            }
        }
    }

    // On CareerLoaded, the form is reset from the entities. A null career marks the career as not
    // created, clears nickname and server, and restores the all-unselected specialization list.
    // isNeedToUpdateData is left as it was.
    object RevelationCareerEditReducer :
        (State, Effect) -> State {
        /**
         * Edits to nickname, specializations or server set isNeedToUpdateData and clear both the
         * required-fields banner and the field errors. A new start date sets the flag and hides
         * the picker and the banner, but keeps errors. InvalidFormWithMessage stores the errors
         * and shows the banner.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.NoEffect,
            is Effect.SportsmanInfoUpdated -> state
            is Effect.NicknameChanged -> state.copy(
                nickname = effect.nickname, isNeedToUpdateData = true,
                allFieldsRequiredVisible = false,
                errors = emptyList()
            )
            is Effect.SpecializationsBecameVisible -> state.copy(specializationVisible = true)
            is Effect.SpecializationsHidden -> state.copy(specializationVisible = false)
            is Effect.SpecializationsChanged -> state.copy(
                specializations = effect.specializations, isNeedToUpdateData = true,
                allFieldsRequiredVisible = false,
                errors = emptyList()
            )
            is Effect.ServerChanged -> state.copy(
                server = effect.server, isNeedToUpdateData = true,
                allFieldsRequiredVisible = false,
                errors = emptyList()
            )
            is Effect.ErrorCareerNotCreated -> state.copy(isCareerCreated = false)
            is Effect.InvalidForm -> state.copy(
                allFieldsRequiredVisible = false, errors = effect.errors
            )
            is Effect.InvalidFormWithMessage -> state.copy(
                allFieldsRequiredVisible = true,
                errors = effect.errors
            )
            is Effect.CareerLoaded -> state.copy(
                isCareerCreated = effect.career != null,
                careerStartedAt = effect.sportsmanInfo.careerStartedAt,
                discipline = effect.sportsmanInfo.discipline,
                nickname = effect.career?.nickname,
                specializations = effect.career?.specializations
                    ?: RevelationSpecialization.values().map { it to false },
                server = effect.career?.server
            )
            is Effect.CareerStartedAtChanged -> state
                .copy(
                    careerStartedAt = effect.date,
                    careerStartedAtSelectionVisible = false, isNeedToUpdateData = true,
                    allFieldsRequiredVisible = false
                )
            is Effect.CareerStartedAtShown -> state.copy(careerStartedAtSelectionVisible = true)
            is Effect.CareerStartedAtHided -> state.copy(careerStartedAtSelectionVisible = false)
            is Effect.ErrorEditingCareer -> state.copy(
                error = effect.error
            )
            is Effect.ClearErrors -> state.copy(error = null)
            is Effect.InternetConnectionStatus -> state.copy(
                isConnectToInternet = effect.isConnectToInternet
            )
        }
    }

    object RevelationCareerEditNewsPublisher :
        (Wish, Effect, State) -> News? {
        /**
         * Depends only on the wish. The actor turns NavigateBack into NoEffect, so the state read
         * here still holds the flag left by earlier edits.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when (wish) {
            is Wish.NavigateBack ->
                News.BackClicked(
                isNeedToUpdateData = state.isNeedToUpdateData
            )
            else -> null
        }
    }

    // Minimum lengths are inclusive: a value exactly 3 characters long passes checkForm.
    private companion object {
        const val NICKNAME_MIN_LENGTH = 3
        const val SERVER_MIN_LENGTH = 3
    }
}
