/*
 * Runs the contract screen's state machine on MVICore. On start, the bootstrapper sends a
 * connection-status wish and then a load wish. The actor turns each wish into a stream of effects,
 * and the reducer folds those effects into State. The news publisher turns navigation wishes into
 * one-off news for the bindings. The contractId in State comes from the initial state and is never
 * changed by the reducer; both the load and the condition news read it.
 */
package ooo.just.features.contract

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.ContractEntity
import ooo.just.domain.usecases.GetContractUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.contract.ContractFeature.Effect
import ooo.just.features.contract.ContractFeature.News
import ooo.just.features.contract.ContractFeature.State
import ooo.just.features.contract.ContractFeature.Wish

class ContractFeature constructor(
    initialState: State,
    getContract: GetContractUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = ContractsBootstrapper,
    actor = ContractsActor(getContract, getInternetConnectionStatusUseCase),
    reducer = ContractsReducer,
    newsPublisher = ContractsNewsPublisher
) {

    /**
     * contract stays null until a load succeeds. error holds the last parsed failure, and
     * isLoading is set by LoadingStarted and cleared by a result or an error.
     */
    data class State(
        val contractId: String,
        val contract: ContractEntity? = null,
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    sealed class Wish {
        object GetInternetConnectionStatus : Wish()
        object LoadContract : Wish()
        class ShowManagerProfile(val alias: String) : Wish()
        object ShowContractCondition : Wish()
        object TerminateContract : Wish()
        object CloseScreen : Wish()
    }

    sealed class Effect {
        object ClearErrors : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        object LoadingStarted : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
        class ContractShown(val contract: ContractEntity) : Effect()
        object NoEffect : Effect()
    }

    sealed class News {
        object BackClicked : News()
        class ManagerProfileClicked(val alias: String) : News()
        class ContractConditionClicked(val condition: String) : News()
    }

    /**
     * fromArray emits the two wishes in order, so the connection check is sent before the load.
     */
    object ContractsBootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> = Observable.fromArray(
            Wish.GetInternetConnectionStatus,
            Wish.LoadContract
        )
    }

    class ContractsActor(
        private val getContract: GetContractUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : (State, Wish) -> Observable<out Effect> {

        /**
         * Navigation and terminate wishes yield NoEffect, which leaves State unchanged, while the
         * news publisher still sees the wish. Any branch's stream goes through the project's
         * onError helper with ClearErrors and a handler. That handler parses the error, records
         * the parsed form to Crashlytics and wraps it in ErrorOccurred. Effects are then observed
         * on the Android main thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> =
            when (wish) {
                is Wish.LoadContract -> loadContract(state.contractId)
                is Wish.CloseScreen -> noEffect()
                is Wish.ShowManagerProfile -> noEffect()
                is Wish.ShowContractCondition -> noEffect()
                is Wish.TerminateContract -> noEffect()
                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }
                .onError(Effect.ClearErrors) { error ->
                    ErrorParser.parseError(error).also { parsedError ->
                        FirebaseCrashlyticsManager.recordException(parsedError)
                    }.let { parsedError -> Effect.ErrorOccurred(parsedError) }
                }
                .observeOn(AndroidSchedulers.mainThread())

        /**
         * startWith puts LoadingStarted ahead of the result. A successful load therefore emits
         * LoadingStarted and then ContractShown, which moves isLoading from true to false and
         * stores the contract.
         */
        private fun loadContract(contactId: String): Observable<Effect> =
            getContract(contactId)
                .toObservable()
                .map<Effect> { Effect.ContractShown(it) }
                .startWith(Effect.LoadingStarted)

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * Only ConnectionStatus.Connected counts as online; any other status makes
         * isConnectToInternet false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase()
                .map<Effect> { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
    }

    object ContractsReducer : (State, Effect) -> State {
        /**
         * ErrorOccurred clears isLoading as well as setting error, so a failed load stops the
         * loading state. ContractShown leaves error untouched, so an earlier error remains until
         * ClearErrors arrives.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.ClearErrors -> state.copy(error = null)
                is Effect.LoadingStarted -> state.copy(isLoading = true)
                is Effect.ErrorOccurred -> state.copy(isLoading = false, error = effect.error)
                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
                is Effect.ContractShown -> state.copy(contract = effect.contract, isLoading = false)
                is Effect.NoEffect -> state
            }
    }

    object ContractsNewsPublisher : (Wish, Effect, State) -> News? {
        /**
         * The news is chosen from the wish alone; the effect is never read. The condition news
         * carries the state's contractId as its condition. Every other wish returns null, which
         * publishes no news.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                wish is Wish.CloseScreen -> News.BackClicked
                wish is Wish.ShowManagerProfile -> News.ManagerProfileClicked(wish.alias)
                wish is Wish.ShowContractCondition -> News.ContractConditionClicked(state.contractId)
                else -> null
            }
    }

}
