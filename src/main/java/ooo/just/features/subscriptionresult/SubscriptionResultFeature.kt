/*
 * Drives a screen that waits for the outcome of a subscription payment, built on MVICore's
 * BaseFeature. Each wish passes unchanged to MiningListActor, whose effects go to
 * MiningListReducer for state and to MiningListNewsPublisher for navigation events. On creation
 * the bootstrapper starts payment polling and the connectivity check. The actor polls the server
 * every two seconds until the payment leaves Pending or OnPause fires the shared
 * loadingInterrupter relay, and maps each result to Loading, Cancel or Confirm. Errors from any
 * wish are parsed, recorded to Crashlytics and reduced into the error and isFailedLoaded fields.
 */
package ooo.just.features.subscriptionresult

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.BaseFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.billing.PaymentStatus
import ooo.just.domain.common.billing.PaymentStatusEntity
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.entities.mining.UserActivitiesEntity
import ooo.just.domain.usecases.appsflyer.AppsFlyerPurchaseSubscriptionEventSendUseCase
import ooo.just.domain.usecases.billing.GetPaymentStatusUseCase
import ooo.just.domain.usecases.billing.GetUserSubscriptionFromServerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.share.SendEmailUseCase

/**
 * Wish also serves as the action type, because wishToAction is the identity, so the bootstrapper
 * can emit wishes directly, in the order LoadSubscriptionsStatus then GetInternetConnectionStatus.
 */
class SubscriptionResultFeature(
    initialState: State,
    appsFlyerPurchaseSubscriptionEventSendUseCase: AppsFlyerPurchaseSubscriptionEventSendUseCase,
    getPaymentStatusUseCase: GetPaymentStatusUseCase,
    getUserSubscriptionFromServerUseCase: GetUserSubscriptionFromServerUseCase,
    sendEmailUseCase: SendEmailUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : BaseFeature<SubscriptionResultFeature.Wish, SubscriptionResultFeature.Wish, SubscriptionResultFeature.Effect, SubscriptionResultFeature.State, SubscriptionResultFeature.News>(
    initialState = initialState,
    bootstrapper = {
        Observable.just(
            Wish.LoadSubscriptionsStatus,
            Wish.GetInternetConnectionStatus,
        )
    },
    wishToAction = { wish -> wish },
    actor = MiningListActor(
        appsFlyerPurchaseSubscriptionEventSendUseCase = appsFlyerPurchaseSubscriptionEventSendUseCase,
        getPaymentStatusUseCase = getPaymentStatusUseCase,
        getUserSubscriptionFromServerUseCase = getUserSubscriptionFromServerUseCase,
        sendEmailUseCase = sendEmailUseCase,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase,
    ),
    reducer = MiningListReducer,
    newsPublisher = MiningListNewsPublisher,
) {

    // Ready, SubscriptionClicked and BackClicked change no state: the actor answers them with
    // NoEffect, and only the news publisher acts on Ready and BackClicked.
    sealed interface Wish {
        object Ready : Wish
        object LoadSubscriptionsStatus : Wish
        class ChangeDialogState(val isDialogShow: Boolean) : Wish
        object SubscriptionClicked : Wish
        object BackClicked : Wish
        object OnPause : Wish
        object SendEmail : Wish
        object GetInternetConnectionStatus : Wish
    }

    sealed interface Effect {
        class ActivityNotFinished(val userActivitiesEntity: UserActivitiesEntity) : Effect
        class SubscriptionStatusLoaded(val subscriptionStatus: SubscriptionStatus) : Effect
        class ChangeDialogState(val isDialogShow: Boolean) : Effect
        object BackClicked : Effect
        object NoEffect : Effect
        object ClearFailedLoaded : Effect
        class ErrorOccurred(val error: Throwable) : Effect
        object ErrorCleared : Effect
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect
    }

    // subscriptionStatus starts as Loading and isConnectToInternet as true, so the screen shows a
    // pending, connected state until the first poll and connectivity results arrive.
    // subscriptionId and subscriptionsType have no defaults, and they choose which server check
    // the actor runs.
    data class State(
        val subscriptionId: String,
        val subscriptionsType: SubscriptionsType,
        val subscriptionStatus: SubscriptionStatus = SubscriptionStatus.Loading,
        val isDialogShow: Boolean = false,
        val isFailedLoaded: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true,
    )

    sealed interface News {
        object OpenProfileScreen : News
        object NavigateBack : News
    }

    object MiningListReducer : Reducer<State, Effect> {
        /**
         * Effects that carry no data for the screen return the state unchanged. Every other branch
         * copies exactly the fields its effect names and leaves the rest as they were.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.ActivityNotFinished -> state
                is Effect.SubscriptionStatusLoaded -> state.copy(
                    subscriptionStatus = effect.subscriptionStatus,
                )
                is Effect.ChangeDialogState -> state.copy(
                    isDialogShow = effect.isDialogShow,
                )
                Effect.NoEffect -> state
                Effect.BackClicked -> state
                // isFailedLoaded is set by ErrorOccurred and reset only here. ErrorCleared nulls
                // the error but leaves isFailedLoaded true.
                Effect.ClearFailedLoaded -> state.copy(
                    isFailedLoaded = false,
                )
                is Effect.ErrorOccurred -> state.copy(
                    isFailedLoaded = true,
                    error = effect.error,
                )
                is Effect.ErrorCleared -> state.copy(
                    error = null,
                )
                is Effect.InternetConnectionStatus -> state.copy(
                    isConnectToInternet = effect.isConnectToInternet,
                )
            }
    }

    class MiningListActor(
        private val appsFlyerPurchaseSubscriptionEventSendUseCase: AppsFlyerPurchaseSubscriptionEventSendUseCase,
        private val getPaymentStatusUseCase: GetPaymentStatusUseCase,
        private val getUserSubscriptionFromServerUseCase: GetUserSubscriptionFromServerUseCase,
        private val sendEmailUseCase: SendEmailUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : Actor<State, Wish, Effect> {

        /**
         * One relay is shared by every wish this actor instance handles. Each emission ends
         * whichever polling stream is subscribed at that moment. An emission while no poll runs is
         * dropped, because PublishRelay keeps nothing. A later LoadSubscriptionsStatus therefore
         * starts a fresh poll, since takeUntil subscribes to the relay anew.
         */
        private val loadingInterrupter: PublishRelay<Unit> = PublishRelay.create()

        /**
         * Interval ticks run on RxJava's computation scheduler, so the final observeOn moves every
         * effect, including error effects, onto the Android main thread before the reducer sees
         * it.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            return when (wish) {
                is Wish.LoadSubscriptionsStatus -> {
                    // Id and type come from the current state rather than from the wish, so they
                    // must be set in the initial state before the bootstrapper fires.
                    loadPaymentStatus(
                        id = state.subscriptionId,
                        subscriptionsType = state.subscriptionsType
                    )
                }
                is Wish.ChangeDialogState -> {
                    changeDialogState(
                        isDialogShow = wish.isDialogShow,
                    )
                }
                is Wish.OnPause -> {
                    // Besides clearing the error, this stops any running poll. Polling does not
                    // resume by itself after a pause; only a new LoadSubscriptionsStatus restarts
                    // it.
                    onPause()
                }
                Wish.SubscriptionClicked -> {
                    noEffect()
                }
                Wish.Ready -> {
                    noEffect()
                }
                Wish.BackClicked -> {
                    noEffect()
                }
                Wish.SendEmail -> {
                    sendEmail()
                }
                Wish.GetInternetConnectionStatus -> {
                    getInternetConnectionStatus()
                }
            }.onError(
                clearErrorEffect = Effect.ErrorCleared,
            ) { error ->
                ErrorParser.parseError(error)
                    .also {
                        // The parsed error, not the raw one, is both recorded and carried in
                        // ErrorOccurred. ErrorCleared is handed to the onError helper as its
                        // clearing effect.
                        FirebaseCrashlyticsManager.recordException(it)
                    }
                    .let {
                        Effect.ErrorOccurred(it)
                    }
            }.observeOn(AndroidSchedulers.mainThread())
        }

        // Polls the server until the payment leaves Pending or loading is interrupted.
        private fun loadPaymentStatus(
            id: String,
            subscriptionsType: SubscriptionsType,
        ): Observable<Effect> {
            // Observable.interval waits one full period before its first tick. With a period of 2,
            // the first request goes out 2 s after the wish, then at 4 s, 6 s and so on.
            return Observable.interval(
                INTERVAL_TO_PING_SERVER_IN_SECONDS,
                TimeUnit.SECONDS,
            ).takeUntil(
                loadingInterrupter,
            ).flatMap {
                // Free subscriptions are checked through the user's server subscription. Every
                // other type asks for the payment status of the stored id.
                when (subscriptionsType) {
                    SubscriptionsType.Free -> {
                        getUserSubscriptionFromServerUseCase.invoke()
                            .toObservable()
                            .map { userSubscription ->
                                PaymentStatusEntity(
                                    paymentStatus = when {
                                        // An empty id means nothing is active yet, so polling
                                        // continues. Any non-empty id counts as Paid, so the Free
                                        // path never yields Canceled or Failed.
                                        userSubscription.id.isEmpty() -> {
                                            PaymentStatus.Pending
                                        }
                                        else -> {
                                            PaymentStatus.Paid
                                        }
                                    }
                                )
                            }
                    }
                    else -> {
                        getPaymentStatusUseCase.invoke(
                            id = id,
                        ).toObservable()
                    }
                }
            }.map {
                // The relay fires inside map, so no further ticks follow, yet the effect for this
                // result is still emitted. For example, a Canceled response at 6 s ends the
                // interval and still delivers Cancel.
                if (it.paymentStatus != PaymentStatus.Pending) {
                    loadingInterrupter.accept(Unit)
                }
                // The purchase event is sent only for paid subscriptions that are not Free, with
                // the type's toString as its value.
                if (it.paymentStatus == PaymentStatus.Paid
                    && subscriptionsType != SubscriptionsType.Free
                ) {
                    appsFlyerPurchaseSubscriptionEventSendUseCase.invoke(
                        subscriptionsType = subscriptionsType.toString()
                    )
                }
                // Canceled and Failed both collapse to Cancel; only Pending keeps the screen in
                // Loading.
                Effect.SubscriptionStatusLoaded(
                    subscriptionStatus = when (it.paymentStatus) {
                        PaymentStatus.Pending -> {
                            SubscriptionStatus.Loading
                        }
                        PaymentStatus.Canceled,
                        PaymentStatus.Failed,
                        -> {
                            SubscriptionStatus.Cancel
                        }
                        PaymentStatus.Paid -> {
                            SubscriptionStatus.Confirm
                        }
                    },
                )
            }
        }

        private fun changeDialogState(isDialogShow: Boolean): Observable<Effect> {
            return Observable.just(
                Effect.ChangeDialogState(
                    isDialogShow = isDialogShow,
                )
            )
        }

        /**
         * Ready and BackClicked need some effect to reach the news publisher, because MVICore
         * calls the publisher once per effect. Without this, Ready would never produce
         * OpenProfileScreen.
         */
        private fun noEffect(): Observable<Effect> {
            return Observable.just(
                Effect.NoEffect,
            )
        }

        /**
         * BackClicked is emitted only after sendEmailUseCase completes, and a failure skips it, so
         * the screen navigates back only after the email step succeeds.
         */
        private fun sendEmail(): Observable<Effect> {
            return sendEmailUseCase.invoke(
                PAYMENTS_JUST_HELP,
                "",
            ).andThen(Observable.just(Effect.BackClicked))
        }

        /**
         * The relay fires inside map, that is, on subscription, so polling stops before
         * ErrorCleared reaches the reducer.
         */
        private fun onPause(): Observable<Effect> {
            return Observable.just(
                Effect.ErrorCleared,
            ).map {
                loadingInterrupter.accept(Unit)
                it
            }
        }

        /**
         * Produces one effect for each status the use case emits. Only ConnectionStatus.Connected
         * counts as connected; every other value gives false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase.invoke().map {
                Effect.InternetConnectionStatus(
                    isConnectToInternet = it == ConnectionStatus.Connected
                )
            }
        }
    }

    private companion object {

        const val PAYMENTS_JUST_HELP: String = "payments@app.example"
        /**
         * Period of the payment poll in seconds; it applies to both the Free and the paid-id
         * checks.
         */
        const val INTERVAL_TO_PING_SERVER_IN_SECONDS: Long = 2L
    }

    object MiningListNewsPublisher : NewsPublisher<Wish, Effect, State, News> {

        /**
         * The back check comes first. For example, SendEmail finishes with Effect.BackClicked and
         * so yields NavigateBack, while SubscriptionClicked matches neither branch and yields
         * null.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                wish is Wish.BackClicked ||
                        effect is Effect.BackClicked -> {
                    News.NavigateBack
                }
                wish is Wish.Ready -> {
                    News.OpenProfileScreen
                }
                else -> {
                    null
                }
            }
    }
}
