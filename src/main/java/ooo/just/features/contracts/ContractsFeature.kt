/*
 * Runs the contracts screen as an MVICore feature. Wishes from the view or the bootstrapper go to
 * the actor, which turns each one into a stream of effects. The reducer folds every effect into an
 * immutable State, and the news publisher turns navigation wishes into one-off News. On start the
 * feature asks for the connection status and then loads the contracts. All actor output is moved
 * to the Android main thread before it is reduced.
 */
package ooo.just.features.contracts

import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.ContractEntity
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.user.GetContractsUseCase
import ooo.just.features.contracts.ContractsFeature.Effect
import ooo.just.features.contracts.ContractsFeature.News
import ooo.just.features.contracts.ContractsFeature.State
import ooo.just.features.contracts.ContractsFeature.Wish

class ContractsFeature(
    getContracts: GetContractsUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = State(),
    bootstrapper = ContractsBootstrapper,
    actor = ContractsActor(getContracts, getInternetConnectionStatusUseCase),
    reducer = ContractsReducer,
    newsPublisher = ContractsNewsPublisher
) {

    /**
     * isConnectToInternet starts true, so the screen assumes a connection until the first status
     * effect arrives; error stays set until a ClearErrors effect is reduced.
     */
    data class State(
        val contracts: List<ContractEntity> = emptyList(),
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true,
    )

    sealed class Wish {
        object LoadContracts : Wish()
        object CloseScreen : Wish()
        object AddContract : Wish()
        class ShowContract(val contactId: String) : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    sealed class Effect {
        class ContractsShown(val contracts: List<ContractEntity>) : Effect()
        object LoadingStarted : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        object ClearErrors : Effect()
        object NoEffect : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    sealed class News {
        object BackClicked : News()
        object AddContractClicked : News()
        class ShowContractClicked(val contractId: String) : News()
    }

    /**
     * Emits the two wishes in this order, so the connection status request is dispatched before
     * the contracts load.
     */
    object ContractsBootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> {
            return Observable.fromArray(Wish.GetInternetConnectionStatus, Wish.LoadContracts)
        }
    }

    class ContractsActor(
        private val getContracts: GetContractsUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : (State, Wish) -> Observable<Effect> {

        /**
         * The when covers every Wish subtype, so a new wish needs its own branch here.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> =
            when (wish) {
                is Wish.LoadContracts -> loadContracts()
                // These wishes need no work, but a single NoEffect is still emitted so the news
                // publisher runs for them and can emit navigation news.
                Wish.AddContract -> noEffect()
                Wish.CloseScreen -> noEffect()
                is Wish.ShowContract -> noEffect()
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }
                // Errors are parsed, reported to Crashlytics and turned into an effect
                .onError(Effect.ClearErrors) { error ->
                    val parsedError = ErrorParser.parseError(error)
                    FirebaseCrashlyticsManager.recordException(parsedError)
                    Effect.ErrorOccurred(parsedError)
                }
                .observeOn(AndroidSchedulers.mainThread())

        /**
         * startWith puts LoadingStarted ahead of the result, so isLoading goes true and then back
         * to false when ContractsShown or ErrorOccurred is reduced.
         */
        private fun loadContracts(): Observable<Effect> =
            getContracts()
                .toObservable()
                .map<Effect> { Effect.ContractsShown(it) }
                .startWith(Effect.LoadingStarted)

        private fun noEffect(): Observable<Effect> =
            Observable.just(Effect.NoEffect)

        /**
         * Only ConnectionStatus.Connected maps to true; any other status yields false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
    }

    object ContractsReducer : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.ContractsShown -> state.copy(
                    contracts = effect.contracts,
                    isLoading = false
                )
                // Starting a load leaves an earlier error in place; only ClearErrors resets it.
                Effect.LoadingStarted -> state.copy(isLoading = true)
                is Effect.ErrorOccurred -> state.copy(isLoading = false, error = effect.error)
                Effect.ClearErrors -> state.copy(error = null)
                // NoEffect hands back the same State instance unchanged.
                Effect.NoEffect -> state
                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
    }

    /**
     * News depends only on the wish, never on the effect or state. Equality works for the object
     * wishes, while ShowContract is a class and needs an is check. Every other wish returns null,
     * which means no news.
     */
    object ContractsNewsPublisher : (Wish, Effect, State) -> News? {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                wish == Wish.CloseScreen -> News.BackClicked
                wish == Wish.AddContract -> News.AddContractClicked
                wish is Wish.ShowContract -> News.ShowContractClicked(wish.contactId)
                else -> null
            }
    }
}
