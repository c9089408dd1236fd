/*
 * Holds an editable club description as state and saves it through SaveClubInfoUseCase. On start,
 * the bootstrapper asks for the connection status. Every wish goes unchanged to the actor, and the
 * reducer folds the actor's effects into State. The post-processor turns each DescriptionChanged
 * effect into a SaveDescription wish, so every edit is saved right after the reducer stores the
 * new text, and the save reads that text from State. The news publisher then reports a finished
 * save or a back request to listeners.
 */
package ooo.just.features.editclubdescription

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.BaseFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.errors.TextTooLong
import ooo.just.domain.errors.TextTooShort
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.sportclub.SaveClubInfoUseCase
import ooo.just.features.editclubdescription.EditClubDescriptionFeature.Effect
import ooo.just.features.editclubdescription.EditClubDescriptionFeature.News
import ooo.just.features.editclubdescription.EditClubDescriptionFeature.State
import ooo.just.features.editclubdescription.EditClubDescriptionFeature.Wish

/**
 * Wish doubles as the action type, so wishToAction passes each wish through untouched.
 */
class EditClubDescriptionFeature(
    initialState: State,
    saveClubInfo: SaveClubInfoUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : BaseFeature<Wish, EditClubDescriptionFeature.Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = { Observable.just(Wish.GetInternetConnectionStatus) },
    wishToAction = { it },
    actor = EditClubDescriptionActor(saveClubInfo, getInternetConnectionStatusUseCase),
    reducer = EditClubDescriptionReducer,
    postProcessor = EditClubDescriptionProcessor,
    newsPublisher = EditClubDescriptionNewsPublisher,
) {
    sealed class Wish {
        class ChangeDescription(val description: String) : Wish()

        class ShowDescription(val description: String) : Wish()

        class ChangeDescriptionLength(val length: Int) : Wish()

        object NavigateBack : Wish()

        object SaveDescription : Wish()

        object GetInternetConnectionStatus : Wish()
    }

    sealed class Effect {
        class DescriptionShown(val description: String) : Effect()

        class DescriptionChanged(val description: String) : Effect()

        class DescriptionLengthChanged(val length: Int) : Effect()

        class ErrorOccurred(val error: Throwable) : Effect()

        object DescriptionUpdated : Effect()

        object LoadingStarted : Effect()

        object ErrorsCleared : Effect()

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()

        object NoEffect : Effect()
    }

    // Alias and name are kept only so a save can send them with the description. descriptionLength
    // is tracked apart from description and changes only through DescriptionShown or
    // DescriptionLengthChanged.
    data class State(
        val alias: String,
        val name: String,
        val description: String,
        val descriptionLength: Int = 0,
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true,
    )

    sealed class News {
        class DescriptionUpdated(val description: String) : News()

        object BackClicked : News()
    }

    class EditClubDescriptionActor(
        private val saveClubInfo: SaveClubInfoUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : Actor<State, Wish, Effect> {
        // Cancels a save still in progress when a new one starts
        private val interrupter: PublishRelay<Unit> = PublishRelay.create()

        /**
         * Every branch is observed on the main thread, so effects reach the reducer there whatever
         * thread the use cases emit on.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            return when (wish) {
                Wish.SaveDescription ->
                    saveDescription(
                        alias = state.alias,
                        name = state.name,
                        description = state.description,
                    )
                is Wish.ShowDescription ->
                    showDescription(wish.description)
                is Wish.ChangeDescription ->
                    descriptionChanged(wish.description)
                is Wish.ChangeDescriptionLength ->
                    descriptionLengthChanged(wish.length)
                // Back navigation changes no state; the NoEffect still reaches the news publisher,
                // which sees the NavigateBack wish and emits BackClicked.
                Wish.NavigateBack -> noEffect()
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Unlike a change, showing text sets the description and its length together in the
         * reducer, and it does not lead to a save, since the post-processor reacts only to
         * DescriptionChanged.
         */
        private fun showDescription(description: String): Observable<Effect> {
            return Observable.just(
                Effect.DescriptionShown(description = description)
            )
        }

        /**
         * The post-processor answers this effect with SaveDescription, so returning it is what
         * starts a save.
         */
        private fun descriptionChanged(description: String): Observable<Effect> {
            return Observable.just(
                Effect.DescriptionChanged(description = description)
            )
        }

        private fun descriptionLengthChanged(length: Int): Observable<Effect> {
            return Observable.just(
                Effect.DescriptionLengthChanged(length = length)
            )
        }

        /**
         * Failures from validation or the use case are parsed, recorded to Crashlytics and wrapped
         * in ErrorOccurred, which stores the error and clears isLoading; ErrorsCleared is handed
         * to the same helper for clearing the error.
         */
        private fun saveDescription(
            alias: String,
            name: String,
            description: String,
        ): Observable<Effect> {
            // Signals before the new chain subscribes, so only an older save's takeUntil sees it;
            // the relay does not replay, leaving the new chain running.
            interrupter.accept(Unit)
            // Validation runs first, and a failed check ends the chain with an error before the
            // use case is called.
            return description
                .let { text -> checkDescription(text) }
                .flatMapObservable {
                    // Sends the description taken from State when the wish was handled; after
                    // ChangeDescription("new text"), the reducer stores "new text" before the
                    // post-processor asks for a save, so that same text is checked and saved.
                    saveClubInfo(
                        alias = alias,
                        name = name,
                        description = description,
                    )
                        .toObservable()
                        .map<Effect> {
                            // Only completion matters here; the use case's value is dropped, and
                            // the reducer just clears isLoading.
                            Effect.DescriptionUpdated
                        }
                }
                .takeUntil(interrupter)
                .onError(
                    clearErrorEffect = Effect.ErrorsCleared,
                    errorEffect = { error ->
                        val parsedError = ErrorParser.parseError(error)
                        FirebaseCrashlyticsManager.recordException(parsedError)
                        Effect.ErrorOccurred(parsedError)
                    },
                )
        }

        /**
         * Succeeds with the text unchanged when its length lies between the minimum and maximum,
         * both inclusive, and fails with TextTooLong or TextTooShort otherwise.
         */
        private fun checkDescription(description: String): Single<String> {
            return Single.create { emitter ->
                if (description.length > MAX_DESCRIPTIONS_LENGTH) {
                    emitter.takeIf { !it.isDisposed }?.onError(TextTooLong())
                }
                // A too-long text also reaches this check, but its emitter is already disposed
                // after onError, so the isDisposed guards drop the second signal.
                if (description.length < MIN_DESCRIPTIONS_LENGTH) {
                    emitter.takeIf { !it.isDisposed }?.onError(TextTooShort())
                } else {
                    emitter.takeIf { !it.isDisposed }?.onSuccess(description)
                }
            }
        }

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * Any status other than Connected counts as offline; one effect is emitted for each status
         * the use case reports.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase()
                .map { status ->
                    Effect.InternetConnectionStatus(isConnectToInternet = status == ConnectionStatus.Connected)
                }
        }
    }

    object EditClubDescriptionReducer : Reducer<State, Effect> {
        /**
         * Each effect maps to exactly one copy of State.
         */
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                // A finished save only clears isLoading; description already holds the saved text
                // from DescriptionChanged.
                Effect.DescriptionUpdated -> state.copy(isLoading = false)
                Effect.LoadingStarted -> state.copy(isLoading = true)
                is Effect.DescriptionShown -> state.copy(
                    description = effect.description,
                    descriptionLength = effect.description.length
                )
                is Effect.DescriptionChanged -> state.copy(description = effect.description)
                is Effect.DescriptionLengthChanged -> state.copy(descriptionLength = effect.length)
                is Effect.ErrorOccurred -> state.copy(error = effect.error, isLoading = false)
                // Clears only the error and leaves isLoading as it is.
                Effect.ErrorsCleared -> state.copy(error = null)
                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
                Effect.NoEffect -> state
            }
        }
    }

    object EditClubDescriptionProcessor : Function3<Wish, Effect, State, Wish?> {
        override fun invoke(wish: Wish, effect: Effect, state: State): Wish? {
            // Runs after the reducer, so the SaveDescription it returns is handled against State
            // that already holds the new text.
            return if (effect is Effect.DescriptionChanged) {
                Wish.SaveDescription
            } else null
        }
    }

    object EditClubDescriptionNewsPublisher : Function3<Wish, Effect, State, News?> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            // The wish is tested first, so a NavigateBack yields BackClicked whatever its effect.
            return when {
                wish == Wish.NavigateBack -> News.BackClicked
                // The state here is already reduced, and DescriptionUpdated leaves description
                // alone, so the news carries the current description.
                effect == Effect.DescriptionUpdated -> News.DescriptionUpdated(description = state.description)
                else -> null
            }
        }
    }
}
