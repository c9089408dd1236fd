/*
 * Runs the billing flow as an MVICore feature. An OnResume wish becomes a connection check, and
 * the reducer stores the resulting status. The post-processor then reads the new state and picks
 * the next action. When connected, it loads active subscriptions and sends each purchase to the
 * backend. When disconnected, it waits and checks again, which repeats the same path. A failure
 * anywhere becomes ErrorOccurred, which sets the status to Error and stops the chain.
 */
package ooo.just.justapp.billing

import androidx.appcompat.app.AppCompatActivity
import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.billing.BillingEvent
import ooo.just.domain.common.billing.InnerPurchase
import ooo.just.domain.usecases.billing.ConnectToBillingServerUseCase
import ooo.just.domain.usecases.billing.QueryActiveSubscriptionsUseCase
import ooo.just.domain.usecases.billing.SendSubscriptionInfoToBackendUseCase

class BillingFeature(
    connectionToBillingStatusUseCase: ConnectToBillingServerUseCase,
    queryActiveSubscriptionsUseCase: QueryActiveSubscriptionsUseCase,
    sendSubscriptionInfoToBackendUseCase: SendSubscriptionInfoToBackendUseCase
) : BaseFeature<BillingFeature.Wish, BillingFeature.Action, BillingFeature.Effect, BillingFeature.State, Nothing>(
    initialState = State(),
    actor = BillingActor(
        connectionToBillingStatusUseCase,
        queryActiveSubscriptionsUseCase,
        sendSubscriptionInfoToBackendUseCase
    ),
    reducer = BillingReducer(),
    wishToAction = BillingWishToAction(),
    postProcessor = BillingPostProcessor()
) {

    /**
     * The post-processor reads connectionStatus after each reduction. A later connection result
     * only copies the status, so an error stays set once it is stored.
     */
    data class State(
        val connectionStatus: ConnectionStatus = ConnectionStatus.Disconnected,
        val error: Throwable? = null
    )

    sealed class Action {
        class CheckConnectionToBillingServer(val activity: AppCompatActivity) : Action()
        /**
         * Only the post-processor creates this action, after a Disconnected result. It runs the
         * same check as CheckConnectionToBillingServer, but after a delay.
         */
        class ConnectToServerWhitTimeout(val activity: AppCompatActivity) : Action()
        object GetActiveSubscription : Action()
    }

    sealed class Wish {
        class OnResume(val activity: AppCompatActivity) : Wish()
    }

    sealed class Effect {
        object NoEffect : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        object ActiveSubscriptionLoaded : Effect()
        class ConnectionToBillingServerResult(
            val activity: AppCompatActivity,
            val connectionStatus: ConnectionStatus
        ) : Effect()
    }

    /**
     * For example, with the value 3, each Disconnected result starts a new attempt three seconds
     * later. This repeats for as long as the result stays Disconnected.
     */
    companion object {
        //time to reconnect with server in seconds
        const val TIME_TO_RECONNECT = 3L
    }

    class BillingActor(
        private val connectionToBillingStatusUseCase: ConnectToBillingServerUseCase,
        private val queryActiveSubscriptionsUseCase: QueryActiveSubscriptionsUseCase,
        private val sendSubscriptionInfoToBackendUseCase: SendSubscriptionInfoToBackendUseCase
    ) : Function2<State, Action, Observable<out Effect>> {

        /**
         * onErrorReturn turns an error from any branch into an ErrorOccurred effect, so the stream
         * ends normally instead of failing. The use cases are subscribed on the io scheduler,
         * while effects reach the reducer on the main thread.
         */
        override fun invoke(state: State, action: Action): Observable<Effect> = when (action) {
            is Action.CheckConnectionToBillingServer -> checkConnectionToBillingServer(action.activity)
            is Action.ConnectToServerWhitTimeout -> connectToServerWhitTimeout(action.activity)
            Action.GetActiveSubscription -> getActiveSubscription()
        }.onErrorReturn {
            Effect.ErrorOccurred(it)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        private fun checkConnectionToBillingServer(activity: AppCompatActivity): Observable<Effect> {
            return connectionToBillingStatusUseCase.invoke(activity)
                .map { Effect.ConnectionToBillingServerResult(activity, it) }
        }

        private fun connectToServerWhitTimeout(activity: AppCompatActivity): Observable<Effect> {
            // The timer emits one value after the delay, and only then does flatMap subscribe to
            // the connection use case. If the result is Disconnected again, the post-processor
            // schedules another delayed attempt.
            return Observable.timer(TIME_TO_RECONNECT, TimeUnit.SECONDS)
                .flatMap { connectionToBillingStatusUseCase.invoke(activity) }
                .map { Effect.ConnectionToBillingServerResult(activity, it) }
        }

        /**
         * Each emitted pair is checked on its own. Only an Ok event with a non-empty list sends
         * anything, and each purchase's productId and token go to the backend through
         * flatMapCompletable without waiting for one another. ActiveSubscriptionLoaded is emitted
         * once, after the query stream completes and all sends finish. If any send fails, invoke
         * turns the failure into ErrorOccurred instead.
         */
        private fun getActiveSubscription(): Observable<Effect> {
            return queryActiveSubscriptionsUseCase.invoke()
                .flatMapCompletable { pair ->
                    val billingEvent = pair.first
                    val listOfActivePurchase = pair.second
                    if (
                        billingEvent == BillingEvent.Ok &&
                        listOfActivePurchase != null &&
                        listOfActivePurchase.isNotEmpty()
                    ) {
                        Observable.fromIterable(listOfActivePurchase)
                            .flatMapCompletable { innerPurchaseItem ->
                                sendSubscriptionInfoToBackendUseCase.invoke(
                                    innerPurchaseItem.productId,
                                    innerPurchaseItem.token
                                )
                            }
                    } else {
                        Completable.complete()
                    }
                }.andThen(Observable.just(Effect.ActiveSubscriptionLoaded))
        }
    }

    /**
     * NoEffect and ActiveSubscriptionLoaded leave the state unchanged, so only errors and
     * connection results change it.
     */
    class BillingReducer : Function2<State, Effect, State> {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            Effect.NoEffect -> state
            is Effect.ErrorOccurred -> state.copy(error = effect.error, connectionStatus = ConnectionStatus.Error)
            is Effect.ConnectionToBillingServerResult -> state.copy(connectionStatus = effect.connectionStatus)
            Effect.ActiveSubscriptionLoaded -> state
        }
    }

    class BillingWishToAction : Function1<Wish, Action> {
        override fun invoke(wish: Wish): Action = when (wish) {
            is Wish.OnResume -> Action.CheckConnectionToBillingServer(wish.activity)
        }
    }

    class BillingPostProcessor : Function3<Action, Effect, State, Action?> {
        /**
         * The state passed in is the one already reduced by this effect, so state.connectionStatus
         * equals the effect's status. A status of Connected leads to loading subscriptions, and
         * Disconnected leads to a delayed retry. Any other status, an error, or a finished load
         * returns null, which ends the chain.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? = when (effect) {
            Effect.NoEffect,
            is Effect.ErrorOccurred,
            is Effect.ActiveSubscriptionLoaded -> null
            is Effect.ConnectionToBillingServerResult -> {
                when (state.connectionStatus) {
                    ConnectionStatus.Connected -> Action.GetActiveSubscription
                    ConnectionStatus.Disconnected -> Action.ConnectToServerWhitTimeout(effect.activity)
                    else -> null
                }
            }
        }
    }
}
