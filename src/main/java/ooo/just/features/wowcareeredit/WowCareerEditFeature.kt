/*
 * Runs an edit screen for a Wow career and the sportsman profile's career start date as an MVICore
 * feature. On start, the bootstrapper asks for the connection status and then loads the career
 * already held in the initial state. After that, each edit wish becomes an effect that the reducer
 * folds into State, and the post-processor turns each committed edit into a save wish, so every
 * change is validated and saved at once. Save and validation failures pass through one error
 * handler in the actor, which shows form errors or a short-lived general error. Going back
 * publishes news telling the caller whether anything was edited.
 */
package ooo.just.features.wowcareeredit

import com.badoo.mvicore.feature.BaseFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.career.WowFaction
import ooo.just.domain.common.career.WowSpecialization
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.WowCareerEntity
import ooo.just.domain.usecases.SaveSportsmanInfoUseCase
import ooo.just.domain.usecases.career.SaveWowCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import java.util.concurrent.TimeUnit
import ooo.just.features.wowcareeredit.WowCareerEditFeature.Effect
import ooo.just.features.wowcareeredit.WowCareerEditFeature.News
import ooo.just.features.wowcareeredit.WowCareerEditFeature.State
import ooo.just.features.wowcareeredit.WowCareerEditFeature.Wish

/**
 * Wishes are used directly as actions, so the bootstrapper's and post-processor's wishes reach the
 * actor the same way as any other wish.
 */
class WowCareerEditFeature(
    initialState: State,
    saveSportsmanInfo: SaveSportsmanInfoUseCase,
    saveWowCareer: SaveWowCareerUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = WowCareerBootstrapper,
    wishToAction = { wish: Wish -> wish },
    actor = WowCareerActor(
        saveSportsmanInfo = saveSportsmanInfo,
        saveWowCareer = saveWowCareer,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase,
    ),
    reducer = WowCareerEditReducer,
    postProcessor = WowCareerEditPostProcessor,
    newsPublisher = WowCareerEditNewsPublisher,
) {

    // Inputs to the feature. GetInternetConnectionStatus and UpdateCareer come from the
    // bootstrapper, and SaveCareer and SaveSportsmanInfo from the post-processor, though any
    // caller may also send them.
    sealed class Wish {
        object GetInternetConnectionStatus : Wish()
        object UpdateCareer : Wish()
        class ChangeNickname(val nickname: String) : Wish()
        object ChooseSpecialization : Wish()
        object HideSpecializations : Wish()
        /**
         * Each change carries a full list of specialization-flag pairs, which replaces the whole
         * list in state rather than toggling one entry.
         */
        class ChangeSpecializations(val specializations: List<Pair<WowSpecialization, Boolean>>) : Wish()
        object HideFactions : Wish()
        object ChooseFaction : Wish()
        class ChangeFaction(val faction: WowFaction) : Wish()
        class ChangeServer(val server: String) : Wish()
        class ChangeStatsLink(val statsLink: String) : Wish()
        object SaveCareer : Wish()
        object ChooseCareerStartedAt : Wish()
        object HideCareerStartedAt : Wish()
        class ChangeCareerStartedAt(val date: String) : Wish()
        object SaveSportsmanInfo : Wish()
        object NavigateBack : Wish()
    }

    // The reducer keeps state as it is for NoEffect and SportsmanInfoUpdated; every other effect
    // changes at least one field.
    sealed class Effect {
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
        object FactionsBecameVisible : Effect()
        object FactionsHidden : Effect()
        class FactionChanged(val faction: WowFaction) : Effect()
        class ServerChanged(val server: String?) : Effect()
        class StatsLinkChanged(val statsLink: String?) : Effect()
        class SpecializationsChanged(val specializations: List<Pair<WowSpecialization, Boolean>>) : Effect()
        object ErrorCareerNotCreated : Effect()
        object SpecializationsBecameVisible : Effect()
        object SpecializationsHidden : Effect()
        class NicknameChanged(val nickname: String?) : Effect()
        class InvalidForm(val errors: List<ValidationError>) : Effect()
        class InvalidFormWithMessage(val errors: List<ValidationError>) : Effect()
        /**
         * Carries both the profile and the nullable career; a null career makes the reducer mark
         * the career as not created.
         */
        class CareerLoaded(val sportsmanInfo: SportsmanProfileEntity, val career: WowCareerEntity?) : Effect()
        object ClearErrors : Effect()
        class CareerStartedAtChanged(val date: String) : Effect()
        object CareerStartedAtShown : Effect()
        object CareerStartedAtHided : Effect()
        object SportsmanInfoUpdated : Effect()
        class ErrorEditingCareer(val error: Throwable?) : Effect()
        object NoEffect : Effect()
    }

    // News is published only in response to NavigateBack.
    sealed class News {
        /**
         * isNeedToUpdateData becomes true once any career field or the start date has been edited
         * in this feature.
         */
        class BackClicked(val isNeedToUpdateData: Boolean) : News()
    }

    // Built only when checkForm passes, so nickname and faction are non-null here, unlike in
    // State.
    data class CheckedForm(
        val nickname: String,
        val specialization: List<Pair<WowSpecialization, Boolean>>,
        val faction: WowFaction,
        val server: String? = null,
        val statsLink: String? = null,
    )

    data class CheckedSportsmanInfoForm(
        val careerStartedAt: String
    )

    // Edit fields are nullable because they stay empty until CareerLoaded fills them. The
    // specializations list defaults to every WowSpecialization paired with false, so a list
    // without a true flag means none is chosen.
    data class State(
        val sportsmanProfile: SportsmanProfileEntity,
        val career: WowCareerEntity? = null,
        val careerStartedAt: String? = null,
        val discipline: JustDisciplineEntity? = null,
        val isCareerCreated: Boolean = false,
        val nickname: String? = null,
        val specializations: List<Pair<WowSpecialization, Boolean>> = WowSpecialization.values().map { Pair(it, false) },
        val faction: WowFaction? = null,
        val server: String? = null,
        val statsLink: String? = null,
        val specializationVisible: Boolean = false,
        val factionsVisible: Boolean = false,
        val allFieldsRequiredVisible: Boolean = false,
        val careerStartedAtSelectionVisible: Boolean = false,
        val isNeedToUpdateData: Boolean = false,
        val errors: List<ValidationError> = emptyList(),
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true,
    )

    // Maps each wish to a stream of effects. Saves can be cancelled through the two relays below,
    // so only the latest save of each kind delivers its result.
    class WowCareerActor(
        private val saveSportsmanInfo: SaveSportsmanInfoUseCase,
        private val saveWowCareer: SaveWowCareerUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : (State, Wish) -> Observable<out Effect> {

        // Emitting here cancels a career save that is still running before a new one starts
        private val interrupter: PublishRelay<Unit> = PublishRelay.create()

        // The same for sportsman-info saves
        private val sportsmanInterrupter: PublishRelay<Unit> = PublishRelay.create()

        // An error from any branch ends that branch's stream and is replaced by error effects
        // here. All effects are then delivered on the Android main thread.
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {

            return when (wish) {
                is Wish.UpdateCareer -> updateCareer(state.sportsmanProfile, state.career)
                is Wish.ChangeNickname -> changeNickname(wish.nickname)
                is Wish.ChooseSpecialization -> makeSpecializationsVisible()
                is Wish.HideSpecializations -> hideSpecializations()
                is Wish.ChangeSpecializations -> changeSpecializations(wish.specializations)
                is Wish.ChooseFaction -> makeFactionsVisible()
                is Wish.HideFactions -> hideFactions()
                is Wish.ChangeFaction -> changeFaction(wish.faction)
                is Wish.ChangeServer -> changeServer(wish.server)
                is Wish.ChangeStatsLink -> changeStatsLink(wish.statsLink)
                is Wish.SaveCareer -> saveCareer(state)
                is Wish.ChangeCareerStartedAt -> changeCareerStartedAt(wish.date)
                is Wish.ChooseCareerStartedAt -> careerStartedAtClicked()
                is Wish.HideCareerStartedAt -> hideCareerStartedAt()
                is Wish.SaveSportsmanInfo -> saveSportsman(state)
                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
                is Wish.NavigateBack -> noEffect()
            }.onErrorResumeNext(Function { error: Throwable ->
                val errorIsForm = error is FormError

                // Validation failures are expected, so only other errors are parsed and reported
                // to Crashlytics.
                if (errorIsForm.not()) {
                    FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
                }

                // Show the error first, then clear non-form errors after a delay
                Observable.timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS).map {
                    // After the delay, a form error yields NoEffect, so the field errors stay
                    // until the next edit clears them; any other error clears state.error. For
                    // example, a failed save sets error, and TIME_TO_SHOW_ERROR seconds later
                    // ClearErrors sets it back to null.
                    if (error is FormError) Effect.NoEffect else Effect.ClearErrors
                }.startWith(
                    when {
                        // The reducer turns InvalidFormWithMessage into allFieldsRequiredVisible =
                        // true plus the error list; any other throwable is stored as state.error.
                        errorIsForm -> Effect.InvalidFormWithMessage(errors = error.errors)
                        else -> Effect.ErrorEditingCareer(error)
                    }
                )
            }).observeOn(AndroidSchedulers.mainThread())
        }

        // Does not fetch anything: it re-emits the profile and career already in state as
        // CareerLoaded, 200 ms after subscription, on the delay operator's default scheduler.
        private fun updateCareer(sportsmanInfo: SportsmanProfileEntity, career: WowCareerEntity?): Observable<Effect> {
            return Observable.just<Effect>(Effect.CareerLoaded(sportsmanInfo, career)).delay(200L, TimeUnit.MILLISECONDS)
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

        // Only a null date fails here; an empty date string passes and is saved as is.
        private fun checkSportsmanInfoForm(state: State): Single<CheckedSportsmanInfoForm> {
            return Single.create { emitter ->
                val careerStartedAt = state.careerStartedAt

                if (careerStartedAt == null) {
                    if (emitter.isDisposed.not()) emitter.onError(FormError(listOf(ValidationError.MissingCareerStartedAt)))
                } else {
                    if (emitter.isDisposed.not()) emitter.onSuccess(CheckedSportsmanInfoForm(careerStartedAt))
                }
            }
        }

        // Experience and jobStatus are kept from the loaded profile; isVerified is fixed here.
        // Discipline and careerStartedAt come from state.
        private fun saveSportsman(state: State): Observable<Effect> {
            // Cancels an earlier sportsman save before this one is built. The relay does not
            // replay, so this emission does not stop the new takeUntil below.
            sportsmanInterrupter.accept(Unit)
            // SportsmanInfoUpdated is emitted only after the save completes. If validation fails,
            // a FormError holding MissingCareerStartedAt goes to the error handler in invoke.
            return checkSportsmanInfoForm(state).flatMapObservable { form ->
                saveSportsmanInfo(
                    SportsmanProfileEntity(
                        experience = state.sportsmanProfile.experience,
                        discipline = state.discipline,
                        careerStartedAt = form.careerStartedAt,
                        jobStatus = state.sportsmanProfile.jobStatus,
                        null
                    )
                ).andThen(Observable.just<Effect>(Effect.SportsmanInfoUpdated)).takeUntil(sportsmanInterrupter)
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

        private fun changeSpecializations(specializations: List<Pair<WowSpecialization, Boolean>>): Observable<Effect> {
            return Observable.just(Effect.SpecializationsChanged(specializations))
        }

        private fun makeFactionsVisible(): Observable<Effect> {
            return Observable.just(Effect.FactionsBecameVisible)
        }

        private fun hideFactions(): Observable<Effect> {
            return Observable.just(Effect.FactionsHidden)
        }

        private fun changeFaction(faction: WowFaction): Observable<Effect> {
            return Observable.just(Effect.FactionChanged(faction))
        }

        private fun changeServer(server: String): Observable<Effect> {
            return Observable.just(Effect.ServerChanged(server))
        }

        private fun changeStatsLink(statsLink: String): Observable<Effect> {
            return Observable.just(Effect.StatsLinkChanged(statsLink))
        }

        // Runs after every committed career edit through the post-processor, so each
        // ChangeNickname wish leads to its own save attempt, and the interrupter cuts off an
        // earlier one still in flight.
        private fun saveCareer(state: State): Observable<Effect> {
            interrupter.accept(Unit)
            // The saved entity is built from the current state fields. Success yields NoEffect, so
            // state does not change after a save.
            return checkForm(state).flatMapObservable { checkedForm ->
                saveWowCareer(
                    WowCareerEntity(
                        nickname = state.nickname,
                        specializations = state.specializations,
                        server = state.server,
                        statsLink = state.statsLink,
                        faction = state.faction
                    )
                ).andThen(Observable.just<Effect>(Effect.NoEffect)).takeUntil(interrupter)
            }
        }

        // Required fields are a nickname of at least NICKNAME_MIN_LENGTH characters, one or more
        // selected specializations and a faction. The server and stats link are optional: they
        // pass when empty or when they reach their minimum length.
        private fun checkForm(state: State): Single<CheckedForm> {
            return Single.create { emitter ->

                if (state.nickname.isNullOrEmpty().not() &&
                    state.nickname!!.length >= NICKNAME_MIN_LENGTH &&
                    state.specializations.any { it.second } &&
                    state.faction != null &&
                    (
                        state.server.isNullOrEmpty() ||
                            state.server!!.length.run { this >= SERVER_MIN_LENGTH }
                        ) &&
                    (
                        state.statsLink.isNullOrEmpty() ||
                            state.statsLink!!.length.run { this >= STATS_LINK_MIN_LENGTH }
                        )
                ) {
                    if (emitter.isDisposed.not())
                        emitter.onSuccess(
                            CheckedForm(
                                nickname = state.nickname!!,
                                specialization = state.specializations,
                                faction = state.faction,
                                server = state.server,
                                statsLink = state.statsLink
                            )
                        )
                } else {
                    // On failure every broken rule is collected, not only the first, so all
                    // failing fields are reported together.
                    val errors = mutableListOf<ValidationError>()
                    if (state.nickname.isNullOrEmpty()) {
                        errors.add(ValidationError.MissingNickname)
                    }
                    // An empty or null nickname also fails this check, so it yields both
                    // MissingNickname and NicknameTooShort. A nickname of "ab" yields only
                    // NicknameTooShort.
                    if (state.nickname.orEmpty().length < NICKNAME_MIN_LENGTH) {
                        errors.add(ValidationError.NicknameTooShort)
                    }
                    if (state.specializations.any { it.second }.not()) {
                        errors.add(ValidationError.MissingSpecialization)
                    }

                    if (state.faction == null) {
                        errors.add(ValidationError.MissingFaction)
                    }
                    // Mirrors the pass condition: an empty server adds nothing, "ab" adds
                    // ServerTooShort and "abc" passes.
                    if ((state.server.orEmpty().length > 0) &&
                        (state.server.orEmpty().length < SERVER_MIN_LENGTH)
                    ) {
                        errors.add(ValidationError.ServerTooShort)
                    }
                    if ((state.statsLink.orEmpty().length > 0) &&
                        (state.statsLink.orEmpty().length < STATS_LINK_MIN_LENGTH)
                    ) {
                        errors.add(ValidationError.StatsLinkTooShort)
                    }
                    if (emitter.isDisposed.not()) {
                        emitter.onError(FormError(errors))
                    }
                }
            }
        }

        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        // Maps each ConnectionStatus the use case emits to true for Connected and false for
        // anything else.
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
        }
    }

    // Emits its two wishes once, in order, so the connection status is requested before the career
    // is loaded.
    object WowCareerBootstrapper : () -> Observable<Wish> {

        override fun invoke(): Observable<Wish> {
            return Observable.just(
                Wish.GetInternetConnectionStatus,
                Wish.UpdateCareer
            )
        }
    }

    // Pure state transitions. Every edit effect sets isNeedToUpdateData, and every edit effect
    // except CareerStartedAtChanged also clears the validation errors.
    object WowCareerEditReducer : (State, Effect) -> State {

        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.CareerLoaded -> {
                    // Replaces all career fields at once. A null career therefore empties the
                    // nickname, faction, server and stats link and resets every specialization to
                    // unselected, overwriting any edit made before the load arrives.
                    state.copy(
                        isCareerCreated = effect.career != null,
                        careerStartedAt = effect.sportsmanInfo.careerStartedAt,
                        discipline = effect.sportsmanInfo.discipline,
                        nickname = effect.career?.nickname,
                        specializations = effect.career?.specializations
                            ?: WowSpecialization.values().map { Pair(it, false) },
                        faction = effect.career?.faction,
                        server = effect.career?.server,
                        statsLink = effect.career?.statsLink
                    )
                }
                is Effect.SpecializationsBecameVisible -> state.copy(
                    specializationVisible = true
                )
                is Effect.NicknameChanged -> state.copy(
                    nickname = effect.nickname,
                    isNeedToUpdateData = true,
                    errors = emptyList()
                )
                is Effect.SpecializationsChanged -> {
                    // The incoming list replaces the old one, and the picker stays visible, unlike
                    // FactionChanged, which also hides the faction list.
                    state.copy(
                        specializations = effect.specializations,
                        isNeedToUpdateData = true,
                        errors = emptyList()
                    )
                }
                is Effect.FactionsBecameVisible -> state.copy(
                    factionsVisible = true
                )

                is Effect.FactionsHidden -> state.copy(
                    factionsVisible = false
                )

                is Effect.SpecializationsHidden -> state.copy(
                    specializationVisible = false
                )
                is Effect.FactionChanged -> state.copy(
                    faction = effect.faction,
                    factionsVisible = false,
                    isNeedToUpdateData = true,
                    errors = emptyList()
                )
                is Effect.ServerChanged -> state.copy(
                    server = effect.server,
                    isNeedToUpdateData = true,
                    errors = emptyList()
                )
                is Effect.StatsLinkChanged -> state.copy(
                    statsLink = effect.statsLink,
                    isNeedToUpdateData = true,
                    errors = emptyList()
                )
                is Effect.ErrorCareerNotCreated -> state.copy(
                    isCareerCreated = false
                )
                is Effect.InvalidForm -> state.copy(
                    allFieldsRequiredVisible = false,
                    errors = effect.errors
                )
                is Effect.InvalidFormWithMessage -> state.copy(
                    allFieldsRequiredVisible = true,
                    errors = effect.errors
                )
                is Effect.ErrorEditingCareer -> state.copy(
                    error = effect.error
                )
                is Effect.ClearErrors -> state.copy(
                    error = null
                )
                is Effect.CareerStartedAtChanged -> state.copy(
                    careerStartedAt = effect.date,
                    careerStartedAtSelectionVisible = false,
                    isNeedToUpdateData = true
                )
                is Effect.CareerStartedAtShown -> state.copy(
                    careerStartedAtSelectionVisible = true
                )
                is Effect.CareerStartedAtHided -> state.copy(
                    careerStartedAtSelectionVisible = false
                )
                is Effect.SportsmanInfoUpdated -> state
                is Effect.InternetConnectionStatus -> state.copy(
                    isConnectToInternet = effect.isConnectToInternet
                )
                is Effect.NoEffect -> state
            }
        }
    }

    // Feeds a save wish back after each edit effect: career field changes lead to SaveCareer, and
    // a new start date leads to SaveSportsmanInfo. All other effects, including save results and
    // errors, return null, so a save never triggers another save.
    object WowCareerEditPostProcessor : (Wish, Effect, State) -> Wish? {
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? {
            return when (effect) {
                is Effect.SpecializationsChanged -> Wish.SaveCareer
                is Effect.NicknameChanged -> Wish.SaveCareer
                is Effect.FactionChanged -> Wish.SaveCareer
                is Effect.ServerChanged -> Wish.SaveCareer
                is Effect.StatsLinkChanged -> Wish.SaveCareer
                is Effect.CareerStartedAtChanged -> Wish.SaveSportsmanInfo
                else -> null
            }
        }
    }

    // Decides by wish rather than by effect, so each NavigateBack publishes one BackClicked
    // carrying whether any field was edited.
    object WowCareerEditNewsPublisher : (Wish, Effect, State) -> News? {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            return when (wish) {
                is Wish.NavigateBack -> News.BackClicked(state.isNeedToUpdateData)
                else -> null
            }
        }
    }

    // Each rule is a singleton object, so the same instance appears in every errors list that
    // reports it.
    sealed class ValidationError : Exception() {
        object MissingNickname : ValidationError()
        object NicknameTooShort : ValidationError()
        object MissingSpecialization : ValidationError()
        object MissingFaction : ValidationError()
        object ServerTooShort : ValidationError()
        object StatsLinkTooShort : ValidationError()
        object MissingCareerStartedAt : ValidationError()
    }

    // Wraps all failed rules so they can travel through the Rx error channel and be told apart
    // from other throwables by the handler in invoke.
    class FormError(val errors: List<ValidationError>) : Exception()

    private companion object {
        /**
         * The minimum lengths used by checkForm are inclusive lower bounds, so a 3-character
         * nickname or server passes.
         */
        const val NICKNAME_MIN_LENGTH = 3
        const val SERVER_MIN_LENGTH = 3
        const val STATS_LINK_MIN_LENGTH = 11
    }
}
