/*
 * Runs an MVICore feature for editing a user's bio. Wishes pass unchanged to the Actor, which
 * turns each one into effects observed on the main thread. The Reducer folds those effects into
 * State. The PostProcessor answers every BioChanged with a SaveBio wish, so each edit starts a
 * save of the newly reduced bio. The NewsPublisher reports back presses and finished saves, and
 * the bootstrapper requests the connection status once at start.
 */
package ooo.just.features.edituserbio

import com.badoo.mvicore.feature.BaseFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.errors.TextTooLong
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.user.SaveUserInfoUseCase

/**
 * wishToAction is the identity, so Wish also serves as the action type throughout.
 */
class EditBioFeature(initialState: EditBioFeature.State,
                     saveUserInfo: SaveUserInfoUseCase,
                     getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase) :
    BaseFeature<EditBioFeature.Wish, EditBioFeature.Wish, EditBioFeature.Effect, EditBioFeature.State, EditBioFeature.News>(
        initialState = initialState,
        wishToAction = { it },
        bootstrapper = { Observable.just(Wish.GetInternetConnectionStatus) },
        actor = Actor(saveUserInfo, getInternetConnectionStatusUseCase),
        reducer = Reducer,
        postProcessor = PostProcessor,
        newsPublisher = NewsPublisher
    ) {

    // bioLength is set only by ChangeBioLength wishes and is never derived from bio.
    // isConnectToInternet stays true until the first status effect arrives.
    data class State(var bio: String = "",
                     var bioLength: Int = 0,
                     val isLoading: Boolean = false,
                     val error: Throwable? = null,
                     val isConnectToInternet: Boolean = true)

    sealed class Wish {
        class ChangeBio(val bio: String) : Wish()
        class ChangeBioLength(val length: Int) : Wish()
        object GetInternetConnectionStatus : Wish()
        object SaveBio : Wish()
        object BackClicked : Wish()
    }

    sealed class Effect {
        object NoEffect : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
        class BioChanged(val bio: String) : Effect()
        class BioLengthChanged(val length: Int) : Effect()
        object BioUpdated : Effect()
        object LoadingStarted : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        object ErrorsCleared : Effect()
    }

    sealed class News {
        class BioUpdated(val bio: String) : News()
        object BackClicked : News()
    }

    // Both BioUpdated and ErrorOccurred reset isLoading. Only ErrorsCleared removes a stored
    // error.
    object Reducer : Function2<State, Effect, State> {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.NoEffect -> state
                is Effect.BioChanged -> state.copy(bio = effect.bio)
                is Effect.BioLengthChanged -> state.copy(bioLength = effect.length)
                is Effect.BioUpdated -> state.copy(isLoading = false)
                is Effect.LoadingStarted -> state.copy(isLoading = true)
                is Effect.ErrorOccurred -> state.copy(isLoading = false, error = effect.error)
                is Effect.ErrorsCleared -> state.copy(error = null)
                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
        }
    }

    class Actor(private val saveUserInfo: SaveUserInfoUseCase,
                private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase)
        : Function2<State, Wish, Observable<Effect>> {

        // Cancels a save still in progress when a new one starts
        private val interrupter = PublishRelay.create<Unit>()

        /**
         * SaveBio takes the bio from the current state, not from the wish. It therefore saves
         * whatever the last BioChanged reduced.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            return when (wish) {
                is Wish.BackClicked -> noEffect()
                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
                is Wish.ChangeBio -> changeBio(wish.bio)
                is Wish.ChangeBioLength -> changeBioLength(wish.length)
                is Wish.SaveBio -> saveBio(state.bio)
            }.observeOn(AndroidSchedulers.mainThread())
        }

        private fun changeBio(bio: String): Observable<Effect> {
            return Observable.just(Effect.BioChanged(bio))
        }

        private fun changeBioLength(length: Int): Observable<Effect> {
            return Observable.just(Effect.BioLengthChanged(length))
        }

        private fun saveBio(bio: String): Observable<Effect> {
            // Emitting before building the new chain stops any earlier save through its takeUntil.
            // PublishRelay does not replay, so the new chain, which subscribes later, is not
            // cancelled by this emission.
            interrupter.accept(Unit)
            return checkBio(bio)
                .flatMapObservable {
                    saveUserInfo(bio = bio)
                        .toObservable()
                        .map<Effect> { Effect.BioUpdated }
                }
                .takeUntil(interrupter)
                .onError(Effect.ErrorsCleared) {
                    FirebaseCrashlyticsManager.recordException(it)
                    Effect.ErrorOccurred(it)
                }
        }

        /**
         * The length check is strict: a bio exactly MAX_BIO_LENGTH characters long succeeds, and
         * one character more fails with TextTooLong before saveUserInfo is called.
         */
        private fun checkBio(bio: String): Single<String> {
            return Single.create<String> { emitter ->
                if (bio.length > MAX_BIO_LENGTH) {
                    emitter.onError(TextTooLong())
                    return@create
                }
                emitter.onSuccess(bio)
            }
        }

        /**
         * Back presses produce no state change, but the wish still reaches NewsPublisher, which
         * emits News.BackClicked for it.
         */
        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        /**
         * Every status other than ConnectionStatus.Connected is reported as not connected.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
        }

    }

    object NewsPublisher : Function3<Wish, Effect, State, News?> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            // A back press is checked first. BioUpdated news carries state.bio after reduction,
            // which is the bio that was just saved.
            return when {
                wish == Wish.BackClicked -> News.BackClicked
                effect == Effect.BioUpdated -> News.BioUpdated(state.bio)
                else -> null
            }
        }
    }

    object PostProcessor : Function3<Wish, Effect, State, Wish?> {
        override fun invoke(wish: Wish, effect: Effect, state: State): Wish? {
            // Only BioChanged triggers a follow-up wish. Because SaveBio yields BioUpdated or an
            // error, and never BioChanged, saves do not loop.
            return when (effect) {
                is Effect.BioChanged -> Wish.SaveBio
                else -> null
            }
        }
    }

}
