/*
 * Drives a subscription list screen with MVICore. At start the bootstrapper sends a load request
 * and a connectivity check. The actor turns each wish into a stream of effects, the reducer folds
 * those effects into State, and the news publisher turns selection and back wishes into one-off
 * navigation events. A failure in any actor stream is parsed, recorded and turned into an error
 * effect. All effects are delivered on the Android main thread.
 */
package ooo.just.features.subscriptionlist

import com.badoo.mvicore.feature.BaseFeature

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.composeui.items.LastSubscriptionItem
import ooo.just.composeui.items.SubscriptionItem
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionEntity
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.entities.mining.UserActivitiesEntity
import ooo.just.domain.items.ComposeItem
import ooo.just.domain.usecases.billing.GetBackEndSubscriptionsListUseCase
import ooo.just.domain.usecases.billing.GetLastSubscriptionsUseCase
import ooo.just.domain.usecases.billing.GetLocalUserSubscriptionUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.user.IsUserFromRussiaUseCase
import ooo.just.features.subscriptionlist.SubscriptionListFeature.Effect
import ooo.just.features.subscriptionlist.SubscriptionListFeature.News
import ooo.just.features.subscriptionlist.SubscriptionListFeature.State
import ooo.just.features.subscriptionlist.SubscriptionListFeature.Wish

/**
 * Wishes are passed through unchanged as actions, so the actor matches on Wish directly.
 */
class SubscriptionListFeature(
    initialState: State,
    isUserFromRussiaUseCase: IsUserFromRussiaUseCase,
    getBackEndSubscriptionsListUseCase: GetBackEndSubscriptionsListUseCase,
    getLocalUserSubscriptionUseCase: GetLocalUserSubscriptionUseCase,
    getLastSubscriptionsUseCase: GetLastSubscriptionsUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = {
        Observable.just(Wish.LoadSubscriptions, Wish.GetInternetConnectionStatus)
    },
    wishToAction = { wish -> wish },
    actor = MiningListActor(
        isUserFromRussiaUseCase = isUserFromRussiaUseCase,
        getBackEndSubscriptionsListUseCase = getBackEndSubscriptionsListUseCase,
        getLocalUserSubscriptionUseCase = getLocalUserSubscriptionUseCase,
        getLastSubscriptionsUseCase = getLastSubscriptionsUseCase,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
    ),
    reducer = MiningListReducer,
    newsPublisher = MiningListNewsPublisher
) {

    // isConnectToInternet starts as true until the first connectivity result arrives.
    data class State(
        val subscriptions: List<ComposeItem> = emptyList(),
        val isDialogShow: Boolean = false,
        val isFailedLoaded: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    // Wishes come from the UI and also from the bootstrapper, which sends LoadSubscriptions and
    // GetInternetConnectionStatus once at startup.
    sealed interface Wish {
        data object LoadSubscriptions : Wish
        data object GetInternetConnectionStatus : Wish
        /**
         * miningActivity is copied into the matching effect, but the reducer stores only
         * isDialogShow.
         */
        class ChangeDialogState(
            val isDialogShow: Boolean,
            val miningActivity: MiningActivity?
        ) : Wish

        data object OnPause : Wish
        data object SubscriptionClicked : Wish
        class SubscriptionSelected(val subscriptionEntity: SubscriptionEntity) : Wish
        data object BackClicked : Wish
    }

    sealed interface News {
        data object NavigateBack : News

        class OpenSubscriptionScreen(
            val subscriptionEntity: SubscriptionEntity
        ) : News
    }

    sealed interface Effect {
        data object NoEffect : Effect

        class SubscriptionsLoaded(
            val subscriptions: List<ComposeItem>
        ) : Effect

        class ActivityNotFinished(
            val userActivitiesEntity: UserActivitiesEntity
        ) : Effect

        class ChangeDialogState(
            val isDialogShow: Boolean,
            val miningActivity: MiningActivity?
        ) : Effect

        data object ClearFailedLoaded : Effect
        class ErrorOccurred(val error: Throwable) : Effect
        data object ErrorCleared : Effect
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect
    }

    // Each use case is called only when its wish arrives, so nothing is fetched while the actor is
    // being built.
    class MiningListActor(
        private val isUserFromRussiaUseCase: IsUserFromRussiaUseCase,
        private val getBackEndSubscriptionsListUseCase: GetBackEndSubscriptionsListUseCase,
        private val getLocalUserSubscriptionUseCase: GetLocalUserSubscriptionUseCase,
        private val getLastSubscriptionsUseCase: GetLastSubscriptionsUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Function2<State, Wish, Observable<out Effect>> {

        /**
         * Every branch returns an Observable of effects, and the chained onError and observeOn
         * apply to each of them.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> = when (wish) {
            Wish.LoadSubscriptions -> loadSubscriptions()
            is Wish.ChangeDialogState -> changeDialogState(
                isDialogShow = wish.isDialogShow,
                miningActivity = wish.miningActivity
            )
            Wish.OnPause -> onPause()
            // These wishes still emit NoEffect, because MVICore calls the news publisher once per
            // effect. SubscriptionSelected and BackClicked reach navigation only through that
            // call.
            Wish.SubscriptionClicked -> noEffect()
            is Wish.SubscriptionSelected -> noEffect()
            Wish.BackClicked -> noEffect()
            Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
        }.onError(Effect.ErrorCleared) { error ->
            val parsedError = ErrorParser.parseError(error)
            FirebaseCrashlyticsManager.recordException(parsedError)
            Effect.ErrorOccurred(parsedError)
        }.observeOn(AndroidSchedulers.mainThread())

        /**
         * concat emits ClearFailedLoaded before it subscribes to the loader, so the failed flag is
         * reset before a retry starts.
         */
        private fun loadSubscriptions(): Observable<Effect> = Observable.concat(
            Observable.just(Effect.ClearFailedLoaded),
            createAllSubscriptionsList()
        )

        /**
         * The region check decides the currency first. The three data sources are then combined,
         * and the last subscription may be placed at the top of the list.
         */
        private fun createAllSubscriptionsList(): Observable<Effect> = isUserFromRussiaUseCase.invoke()
            .flatMap { isUserFromRussian ->
                loadAllSubscriptionData(isUserFromRussian)
            }
            .toObservable()
            .map { (isUserSubscribed, lastSubscription, backEndSubscriptions) ->
                // The last paid subscription is shown first only while the user has no active one
                val isNeedToAddLastSubscription = lastSubscription
                    .subscriptionEntity
                    .subscriptionsType != SubscriptionsType.Free && !isUserSubscribed

                // Example: the last subscription is of a type other than Free and the local type
                // is NoSubscription, so isUserSubscribed is false. With two back-end items, the
                // result is [last, b1, b2], three items in total.
                if (isNeedToAddLastSubscription) {
                    listOf(lastSubscription) + backEndSubscriptions
                } else {
                    backEndSubscriptions
                }
            }
            .map { Effect.SubscriptionsLoaded(it) }

        /**
         * Single.zip emits only after all three sources succeed. If any one fails, the whole load
         * fails and goes through the actor's error mapping.
         */
        private fun loadAllSubscriptionData(
            isUserFromRussian: Boolean
        ): Single<Triple<Boolean, LastSubscriptionItem, List<SubscriptionItem>>> = Single
            .zip(
                getLocalUserSubscriptionUseCase.invoke().map {
                    // Any type other than NoSubscription counts as subscribed, including Free. In
                    // that case the last subscription is not added to the top of the list.
                    it.subscriptionsType != SubscriptionsType.NoSubscription
                },
                getLastSubscriptionsUseCase.invoke().map {
                    LastSubscriptionItem(it)
                },
                getBackEndSubscriptionsListUseCase.invoke(
                    if (isUserFromRussian) CurrencyType.Rub else CurrencyType.Usdt
                ).map {
                    // Each back-end entity is wrapped one by one, so the list keeps the order it
                    // had in the response.
                    it.map { subscription -> SubscriptionItem(subscription) }
                },
                ::Triple
            )

        private fun changeDialogState(isDialogShow: Boolean, miningActivity: MiningActivity?): Observable<Effect> = Observable
            .just(
                Effect.ChangeDialogState(
                    isDialogShow = isDialogShow,
                    miningActivity = miningActivity
                )
            )

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)
        /**
         * Pausing clears any stored error, so an old error is not still held in State when the
         * screen comes back.
         */
        private fun onPause(): Observable<Effect> = Observable.just(Effect.ErrorCleared)
        /**
         * Each status the use case emits becomes a separate effect. Connected maps to true, and
         * every other status maps to false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> = getInternetConnectionStatusUseCase
            .invoke()
            .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
    }

    object MiningListReducer : Function2<State, Effect, State> {
        /**
         * An empty SubscriptionsLoaded list sets isFailedLoaded to true, the same as ErrorOccurred
         * does. The flag goes back to false only through ClearFailedLoaded or a non-empty list.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            Effect.NoEffect -> state
            is Effect.SubscriptionsLoaded -> state.copy(
                subscriptions = effect.subscriptions,
                isFailedLoaded = effect.subscriptions.isEmpty()
            )
            is Effect.ActivityNotFinished -> state
            is Effect.ChangeDialogState -> state.copy(isDialogShow = effect.isDialogShow)
            Effect.ClearFailedLoaded -> state.copy(isFailedLoaded = false)
            // Only the error is cleared here. isFailedLoaded stays as it was until the next load.
            Effect.ErrorCleared -> state.copy(error = null)
            is Effect.ErrorOccurred -> state.copy(
                isFailedLoaded = true,
                error = effect.error
            )
            is Effect.InternetConnectionStatus -> state.copy(
                isConnectToInternet = effect.isConnectToInternet
            )
        }
    }

    // The news is chosen from the wish alone; the effect and the state are not read. Every other
    // wish returns null, which means no news is sent.
    object MiningListNewsPublisher : Function3<Wish, Effect, State, News?> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when (wish) {
            is Wish.SubscriptionSelected -> News.OpenSubscriptionScreen(wish.subscriptionEntity)
            Wish.BackClicked -> News.NavigateBack
            else -> null
        }
    }

}
