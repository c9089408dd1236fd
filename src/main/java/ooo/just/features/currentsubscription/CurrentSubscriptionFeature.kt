/*
 * Drives the current-subscription screen as an MVICore feature: wishes pass unchanged to the
 * actor, which turns each into a stream of effects. The reducer folds those effects into State,
 * and the news publisher turns certain wishes into one-off navigation News. On start the
 * bootstrapper queues a subscription load and a connection-status request. Errors from any actor
 * stream are parsed, recorded to Crashlytics and become an ErrorOccurred effect, and every effect
 * is delivered on the Android main thread.
 */
package ooo.just.features.currentsubscription

import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.composeui.items.ChangeSubscriptionItem
import ooo.just.composeui.items.SubscriptionLabelCardItem
import ooo.just.composeui.items.TariffItem
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.common.billing.UserSubscriptionEntity
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.entities.mining.UserActivitiesEntity
import ooo.just.domain.items.ComposeItem
import ooo.just.domain.usecases.billing.GetLocalUserSubscriptionUseCase
import ooo.just.domain.usecases.billing.IsSubscriptionExistUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.currentsubscription.CurrentSubscriptionFeature.Effect
import ooo.just.features.currentsubscription.CurrentSubscriptionFeature.News
import ooo.just.features.currentsubscription.CurrentSubscriptionFeature.State
import ooo.just.features.currentsubscription.CurrentSubscriptionFeature.Wish

/**
 * Because wishToAction is the identity, the Wish type doubles as the action type, so the actor and
 * the news publisher both receive the original Wish.
 */
class CurrentSubscriptionFeature(
    initialState: State,
    isSubscriptionExistUseCase: IsSubscriptionExistUseCase,
    getLocalUserSubscriptionUseCase: GetLocalUserSubscriptionUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : BaseFeature<
        Wish,
        Wish,
        Effect,
        State,
        News>(
    initialState = initialState,
    // Loads the subscription and the connection status on start
    bootstrapper = {
        Observable.just(
            Wish.LoadSubscriptions,
            Wish.GetInternetConnectionStatus
        )
    },
    wishToAction = { wish -> wish },
    actor = MiningListActor(isSubscriptionExistUseCase, getLocalUserSubscriptionUseCase, getInternetConnectionStatusUseCase),
    reducer = MiningListReducer,
    newsPublisher = MiningListNewsPublisher
) {
    // items holds either a tariff card followed by the change-subscription item, or a single label
    // card. isConnectToInternet stays true until the first status emission arrives.
    data class State(
        val items: List<ComposeItem> = emptyList(),
        val isDialogShow: Boolean = false,
        val isFailedLoaded: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true,
    )

    sealed interface Wish {

        data object LoadSubscriptions : Wish

        data object Subscribe : Wish

        /**
         * Only isDialogShow reaches State; the reducer does not store miningActivity.
         */
        class ChangeDialogState(
            val isDialogShow: Boolean,
            val miningActivity: MiningActivity?
        ) : Wish

        data object OnPause : Wish

        data object SubscriptionClicked : Wish

        data object BackClicked : Wish

        data object GetInternetConnectionStatus : Wish
    }

    sealed interface Effect {

        class ActivityNotFinished(val userActivitiesEntity: UserActivitiesEntity) : Effect

        class ChangeDialogState
        (
            val isDialogShow: Boolean,
            val miningActivity: MiningActivity?
        ) : Effect

        data object ClearFailedLoaded : Effect

        data object ErrorCleared : Effect

        class ErrorOccurred(val error: Throwable) : Effect

        data object NoEffect : Effect

        data object NoSubscription : Effect

        class SubscriptionsLoaded(val userSubscriptionEntity: UserSubscriptionEntity) : Effect

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect
    }

    // Each wish yields a short Observable of effects. Subscribe, SubscriptionClicked and
    // BackClicked emit a single NoEffect, because the news publisher runs once per emitted effect
    // and needs one to fire.
    class MiningListActor(
        private val isSubscriptionExistUseCase: IsSubscriptionExistUseCase,
        private val getLocalUserSubscriptionUseCase: GetLocalUserSubscriptionUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : Function2<State, Wish, Observable<out Effect>> {

        override fun invoke(
            state: State,
            wish: Wish
        ): Observable<Effect> {
            val actualWish: Observable<Effect> = when (wish) {

                Wish.LoadSubscriptions -> loadSubscriptions()

                is Wish.ChangeDialogState ->
                    changeDialogState(isDialogShow = wish.isDialogShow, miningActivity = wish.miningActivity)

                Wish.OnPause -> onPause()

                Wish.SubscriptionClicked -> noEffect()

                is Wish.Subscribe -> noEffect()

                Wish.BackClicked -> noEffect()

                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }

            // The error lambda parses the throwable, reports it, then emits ErrorOccurred, which
            // sets isFailedLoaded and error in the reducer; observeOn then moves every effect,
            // including that one, to the main thread.
            return actualWish
                .onError(Effect.ErrorCleared) { error ->
                    val e = ErrorParser.parseError(error)

                    FirebaseCrashlyticsManager.recordException(e)

                    Effect.ErrorOccurred(e)
                }
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * ClearFailedLoaded is always emitted first, so a reload resets the failure flag before
         * any result or error. If a subscription exists with a real type, the stream is
         * ClearFailedLoaded, SubscriptionsLoaded; if it exists but its type is NoSubscription, or
         * it does not exist, the stream is ClearFailedLoaded, NoSubscription.
         */
        private fun loadSubscriptions(): Observable<Effect> =
            isSubscriptionExistUseCase()
                .toObservable()
                .flatMap { isSubscriptionExist ->
                    if (isSubscriptionExist) {
                        // The local subscription is read only when the existence check returns
                        // true; its type still decides between the loaded and empty cases.
                        getLocalUserSubscriptionUseCase()
                            .toObservable()
                            .map { userSubscriptionEntity ->
                                if (userSubscriptionEntity.subscriptionsType != SubscriptionsType.NoSubscription) {
                                    Effect.SubscriptionsLoaded(userSubscriptionEntity)
                                } else {
                                    Effect.NoSubscription
                                }
                            }
                    } else {
                        Observable.just(
                            Effect.NoSubscription
                        )
                    }
                }
                .startWith(Effect.ClearFailedLoaded)

        private fun changeDialogState(isDialogShow: Boolean, miningActivity: MiningActivity?): Observable<Effect> =
            Observable.just(
                Effect.ChangeDialogState(
                    isDialogShow = isDialogShow,
                    miningActivity = miningActivity
                )
            )

        private fun noEffect(): Observable<Effect> =
            Observable.just(Effect.NoEffect)

        /**
         * Clears only the stored error; isFailedLoaded keeps its value until the next load starts.
         */
        private fun onPause(): Observable<Effect> =
            Observable.just(Effect.ErrorCleared)

        /**
         * The use case already returns an Observable, so each new status produces its own effect;
         * only Connected maps to true, and every other status maps to false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase()
                .map { status ->
                    Effect.InternetConnectionStatus(status == ConnectionStatus.Connected)
                }
    }

    // The reducer is pure and always returns a copy of the state: each effect changes at most the
    // fields it names and leaves the rest as they are.
    object MiningListReducer : Function2<State, Effect, State> {

        override fun invoke(
            state: State,
            effect: Effect
        ): State =
            when (effect) {
                Effect.NoEffect,

                is Effect.ActivityNotFinished -> state

                is Effect.ChangeDialogState -> state.copy(isDialogShow = effect.isDialogShow)

                // Runs at the start of every load, so an earlier failure does not outlive a retry.
                Effect.ClearFailedLoaded -> state.copy(isFailedLoaded = false)

                is Effect.ErrorOccurred -> state.copy(isFailedLoaded = true, error = effect.error)

                Effect.ErrorCleared -> state.copy(error = null)

                is Effect.SubscriptionsLoaded ->
                    state.copy(
                        items = listOf(
                            TariffItem(effect.userSubscriptionEntity),
                            ChangeSubscriptionItem
                        )
                    )

                // Replaces the whole list, so a tariff shown earlier is dropped when a later load
                // finds no subscription.
                Effect.NoSubscription ->
                    state.copy(
                        items = listOf(SubscriptionLabelCardItem)
                    )

                is Effect.InternetConnectionStatus ->
                    state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
    }

    // The result depends only on the wish; effect and state are ignored. Because BackClicked and
    // Subscribe each produce exactly one NoEffect, each publishes exactly one News, while every
    // other wish publishes none.
    object MiningListNewsPublisher : Function3<Wish, Effect, State, News?> {

        override fun invoke(
            wish: Wish,
            effect: Effect,
            state: State
        ): News? =
            when (wish) {

                Wish.BackClicked -> News.NavigateBack

                Wish.Subscribe -> News.OpenSubscriptionListScreen

                else -> null
            }
    }

    // News carries one-off navigation events that are kept out of State, so they are not replayed
    // on resubscription.
    sealed interface News {

        data object OpenSubscriptionListScreen : News

        data object NavigateBack : News
    }
}
