/*
 * Drives a subscription paywall screen with an MVICore actor–reducer feature. At startup the
 * bootstrapper queues two wishes: check internet status, then load subscription products. The
 * actor turns each wish into a stream of effects using the billing and connectivity use cases, and
 * turns failures into error effects. The reducer folds those effects into one immutable State. The
 * news publisher looks at each wish and effect pair and emits one-off events for navigation,
 * showing the policy and finished purchases.
 */
package ooo.just.features.paywall

import android.string.getAmount
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.R
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.composeui.items.IconTextItem
import ooo.just.composeui.items.LabelItem
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.billing.BillingEvent
import ooo.just.domain.common.billing.SubscriptionDetail
import ooo.just.domain.errors.BillingConnectionError
import ooo.just.domain.errors.BillingError
import ooo.just.domain.errors.BillingItemError
import ooo.just.domain.errors.BillingItemNotApprovedError
import ooo.just.domain.errors.BillingUserCancel
import ooo.just.domain.items.ComposeItem
import ooo.just.domain.usecases.billing.BuySubscriptionItemUseCase
import ooo.just.domain.usecases.billing.CheckExistActiveSubscriptionsUseCase
import ooo.just.domain.usecases.billing.QuerySubscriptionsProductInfoUseCase
import ooo.just.domain.usecases.billing.SendSubscriptionInfoToBackendUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.paywall.items.TabItem

/**
 * The bootstrapper emits GetInternetConnectionStatus before LoadSubscriptionInfo, so both the
 * status and the product list load without any user input.
 */
class PayWallFeature(
    querySubscriptionsProductInfoUseCase: QuerySubscriptionsProductInfoUseCase,
    buySubscriptionItemUseCase: BuySubscriptionItemUseCase,
    checkExistActiveSubscriptionsUseCase: CheckExistActiveSubscriptionsUseCase,
    sendSubscriptionInfoToBackendUseCase: SendSubscriptionInfoToBackendUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<PayWallFeature.Wish, PayWallFeature.Effect, PayWallFeature.State, PayWallFeature.News>(
    initialState = State(),
    bootstrapper = { Observable.just(Wish.GetInternetConnectionStatus, Wish.LoadSubscriptionInfo) },
    actor = ExperienceActor(
        querySubscriptionsProductInfoUseCase,
        buySubscriptionItemUseCase,
        checkExistActiveSubscriptionsUseCase,
        sendSubscriptionInfoToBackendUseCase,
        getInternetConnectionStatusUseCase
    ),
    reducer = PayWallReducer,
    newsPublisher = PayWallNewsPublisher
) {

    // BackClicked and ShowSubscriptionPolicy reach the actor but change no state; only
    // PayWallNewsPublisher gives them meaning.
    sealed class Wish {
        class TabChanged(val tab: TabItem) : Wish()
        class ItemBuyChangeClicked(val item: SubscriptionDetail) : Wish()
        object BuyClicked : Wish()
        object ShowSubscriptionPolicy : Wish()
        object BackClicked : Wish()
        object LoadSubscriptionInfo : Wish()
        object OnPause : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    // features keeps the sportsmen list at index 0 and the teams list at index 1, in the same
    // order as tabs. chosenItem defaults from the empty chooserItems, so it starts as null and
    // BuyClicked does nothing until products load.
    data class State(
        val tabs: List<TabItem> = listOf(TabItem.Sportsman, TabItem.Teams),
        val selectedTab: TabItem = TabItem.Sportsman,
        val featuresSportsmen: List<ComposeItem> = listOf(
            LabelItem,
            IconTextItem(R.drawable.ic_mining_wallet, R.string.feature_sportsmen_mining),
            IconTextItem(R.drawable.ic_mining_effectivity, R.string.feature_x3),
            IconTextItem(R.drawable.ic_pro, R.string.feature_sportsmen_search),
            IconTextItem(R.drawable.ic_chat, R.string.feature_sportsmen_communicate),
            IconTextItem(R.drawable.ic_mining_top_search, R.string.feature_sportsmen_top_search),
            IconTextItem(R.drawable.ic_cup_big, R.string.feature_free_tournament)
        ),
        val featuresTeams: List<ComposeItem> = listOf(
            LabelItem,
            IconTextItem(R.drawable.ic_mining_wallet, R.string.feature_team_mining),
            IconTextItem(R.drawable.ic_mining_effectivity, R.string.feature_x3),
            IconTextItem(R.drawable.ic_pro, R.string.feature_team_search),
            IconTextItem(R.drawable.ic_mining_top_search, R.string.feature_team_top_search),
            IconTextItem(R.drawable.ic_vacancy, R.string.feature_free_vacancies),
            IconTextItem(R.drawable.ic_cup_big, R.string.feature_free_tournament)
        ),
        val features: List<List<ComposeItem>> = listOf(featuresSportsmen, featuresTeams),
        val chooserItems: List<SubscriptionDetail> = listOf(),
        val chosenItem: SubscriptionDetail? = chooserItems.firstOrNull(),
        val activeItems: List<SubscriptionDetail> = listOf(),
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true,
    )

    // Effects are produced only by ExperienceActor and consumed by PayWallReducer and
    // PayWallNewsPublisher.
    sealed class Effect {
        object NoEffect : Effect()
        class TabChanged(val tab: TabItem) : Effect()
        // Holds purchasable products apart from those the user already owns; the actor has already
        // split them by productId.
        class SubscriptionInfoAndActive(
            val subscriptionItems: List<SubscriptionDetail>,
            val activeSubscriptionItems: List<SubscriptionDetail>
        ) : Effect()
        class ItemBuyChanged(val item: SubscriptionDetail) : Effect()
        object SubscriptionBuying : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        object ErrorCleared : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    // One-off events for the screen, which are not kept in State.
    sealed class News {
        object NavigateBack : News()
        object BuyingCompleted : News()
        object ShowSubscriptionPolicy : News()
    }

    // Runs the side effects for each wish. Every returned stream ends on the main thread and has
    // its errors mapped to effects.
    class ExperienceActor(
        private val querySubscriptionsProductInfoUseCase: QuerySubscriptionsProductInfoUseCase,
        private val buySubscriptionItemUseCase: BuySubscriptionItemUseCase,
        private val checkExistActiveSubscriptionsUseCase: CheckExistActiveSubscriptionsUseCase,
        private val sendSubscriptionInfoToBackendUseCase: SendSubscriptionInfoToBackendUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : (State, Wish) -> Observable<out Effect> {
        /**
         * The state argument is the state at the moment the wish is handled, so BuyClicked buys
         * whatever chosenItem holds at that moment.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            return when (wish) {
                is Wish.ItemBuyChangeClicked -> itemBuyChangeClicked(wish.item)
                is Wish.TabChanged -> tabChanged(wish.tab)
                Wish.BuyClicked -> buyClicked(state.chosenItem)
                // Returning NoEffect still gives PayWallNewsPublisher a wish/effect pair, which is
                // how BackClicked becomes NavigateBack.
                Wish.BackClicked -> noEffect()
                Wish.LoadSubscriptionInfo -> loadSubscriptionInfo()
                Wish.ShowSubscriptionPolicy -> noEffect()
                Wish.OnPause -> onPause()
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }
                .onError(Effect.ErrorCleared) {
                    // Any failure in the selected stream is parsed, recorded to Crashlytics and
                    // emitted as ErrorOccurred, which the reducer stores in state.error.
                    val error = ErrorParser.parseError(it)
                    FirebaseCrashlyticsManager.recordException(error)
                    Effect.ErrorOccurred(error)
                }
                .observeOn(AndroidSchedulers.mainThread())
        }

        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        private fun itemBuyChangeClicked(item: SubscriptionDetail): Observable<Effect> {
            return Observable.just(Effect.ItemBuyChanged(item))
        }

        /**
         * With no chosen item there is no purchase and only NoEffect is emitted.
         */
        private fun buyClicked(chooseItem: SubscriptionDetail?): Observable<Effect> {
            if (chooseItem == null) {
                return Observable.just(Effect.NoEffect)
            }
            // The buy use case yields a billing event paired with an optional purchase. Only Ok
            // with a purchase reaches the backend call, and it maps to true once that call
            // completes. Ok without a purchase maps to false, which becomes
            // BillingItemNotApprovedError below. Each other event becomes its own error type.
            return buySubscriptionItemUseCase.invoke(chooseItem.productId)
                .flatMap { resultState ->
                    when (resultState.first) {
                        // check who is paid and send to back
                        BillingEvent.Ok -> {
                            val purchase = resultState.second
                            if (purchase != null) {
                                sendSubscriptionInfoToBackendUseCase.invoke(purchase.productId, purchase.token)
                                    .andThen(Single.just(true))
                            } else Single.just(false)
                        }

                        BillingEvent.ErrorConnection -> Single.error(BillingConnectionError)
                        BillingEvent.ErrorItem -> Single.error(BillingItemError)
                        // The error carries the purchase token when the use case supplied a
                        // purchase, and null otherwise.
                        BillingEvent.Error -> Single.error(BillingError(resultState.second?.token))
                        BillingEvent.UserCancel -> Single.error(BillingUserCancel)
                    }
                }
                .flatMapObservable { result ->
                    if (result) Observable.just(Effect.SubscriptionBuying)
                    else Observable.error(BillingItemNotApprovedError)
                }

        }

        /**
         * Queries the two fixed products and, in parallel, the active subscriptions. It then
         * combines both results into one effect.
         */
        private fun loadSubscriptionInfo(): Observable<Effect> {
            val subscriptionProductIds = listOf("sportsmen_year_sub", "sportsmen_month_sub")
            val subscriptionItemsObserver = querySubscriptionsProductInfoUseCase.invoke(subscriptionProductIds)
                .toObservable()
                .map { subscriptionItems ->
                    if (subscriptionItems.first == BillingEvent.Ok) {
                        val items = subscriptionItems.second ?: listOf()
                        val signCurrency = if (items.isNotEmpty()) {
                            items.first().price.substringAfterLast("\u00a0")
                        } else ""
                        if (items.isEmpty()) {
                            emptyList()
                        } else if (items.size < 2) {
                            // A single product is marked selected straight away and given its sail
                            // value.
                            listOf(items.first().copy(isSelected = true, sail = calculateSail(items.first().price, signCurrency)))
                        } else {
                            // The first product is the main item. basePrice is used only to decide
                            // whether the other items are recalculated.
                            val mainItem = items.first()
                            val basePrice = mainItem.price.getAmount().toFloatOrNull()

                            items.map { item ->
                                if (item.productId == mainItem.productId) {
                                    item.copy(sail = calculateSail(item.price, signCurrency))
                                } else {
                                    // When the main item's amount does not parse, every non-main
                                    // item is returned unchanged, without a sail value.
                                    basePrice?.let { _ ->
                                        val itemPrice = item.price.getAmount().toFloatOrNull()
                                        if (itemPrice != null) {
                                            item.copy(discount = null, sail = calculateSail(item.price, signCurrency))
                                        } else {
                                            item.copy(isSelected = true, sail = calculateSail(item.price, signCurrency))
                                        }
                                    } ?: item
                                }
                            }.sortedBy {
                                // The sort compares the price strings as text, not as numbers.
                                it.price
                            }
                        }
                    } else {
                        // Any non-Ok billing event yields an empty list, which becomes NoEffect
                        // below, so the previous product list stays in state.
                        listOf()
                    }
                }
            // zipWith pairs the product list with the active-subscription result, so nothing is
            // emitted until both have arrived.
            return subscriptionItemsObserver.zipWith(checkExistActiveSubscriptionsUseCase.invoke()) { subscriptionItems, activeSubscriptionItems ->
                if (subscriptionItems.isEmpty()) {
                    Effect.NoEffect
                } else {
                    // Copies are made so the mapped list is never changed while it is being split
                    // into purchasable and active items.
                    val tempSubscriptionItems = subscriptionItems.toMutableList()
                    val mutableActiveSubscriptionItems = mutableListOf<SubscriptionDetail>()
                    activeSubscriptionItems.forEach {
                        // find takes the first product with a matching productId, while removeIf
                        // drops every product with that id. Duplicate ids are therefore kept once
                        // in the active list and removed entirely from the chooser.
                        val item = tempSubscriptionItems.find { subItem -> subItem.productId == it.productId }
                        item?.let { lastItem ->
                            mutableActiveSubscriptionItems.add(lastItem)
                        }
                        tempSubscriptionItems.removeIf { subItem ->
                            subItem.productId == it.productId
                        }
                    }
                    // The first product that is not active is marked selected. For example,
                    // products [year, month] with month active give the chooser [year selected]
                    // and active [month]. If every product is active, nothing is selected.
                    val firstSubscriptionItem = tempSubscriptionItems.firstOrNull()
                    if (firstSubscriptionItem != null) {
                        tempSubscriptionItems.replaceAll {
                            if (it.productId == firstSubscriptionItem.productId) it.copy(isSelected = true)
                            else it
                        }
                    }
                    Effect.SubscriptionInfoAndActive(
                        subscriptionItems = tempSubscriptionItems,
                        activeSubscriptionItems = mutableActiveSubscriptionItems
                    )
                }
            }
        }

        // Amount raised by 11%, formatted with two decimals and the currency sign
        private fun calculateSail(price: String, signCurrency: String): String? {
            // The result is null when the amount cannot be parsed. If getAmount yields "9.99",
            // then 9.99 × 1.11 = 11.0889, formatted as "11.09 USD". The format uses the default
            // locale, so the decimal separator may be a comma.
            val totalPrice = price.getAmount().toFloatOrNull()?.times(1.11f)
            return totalPrice?.let {
                val formatPrice = String.format("%.2f", it)
                "$formatPrice $signCurrency"
            }
        }

        private fun tabChanged(tab: TabItem): Observable<Effect> {
            return Observable.just(Effect.TabChanged(tab))
        }

        private fun onPause(): Observable<Effect> {
            // Pausing clears any stored error from state.
            return Observable.just(Effect.ErrorCleared)
        }

        private fun getInternetConnectionStatus(): Observable<Effect> {
            // Each status emission becomes one effect; only ConnectionStatus.Connected counts as
            // online.
            return getInternetConnectionStatusUseCase.invoke()
                .map {
                    Effect.InternetConnectionStatus(it == ConnectionStatus.Connected)
                }
        }
    }

    // A pure function from the current state and one effect to the next state; it has no side
    // effects.
    object PayWallReducer : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            Effect.ErrorCleared -> state.copy(error = null)
            is Effect.ErrorOccurred -> state.copy(error = effect.error)
            is Effect.ItemBuyChanged -> {
                // Each item is rebuilt with isSelected true only where its title equals the
                // clicked item's title. Items are matched by title rather than productId, so items
                // sharing a title are all selected together.
                val chooseItems = state.chooserItems.map { item ->
                    SubscriptionDetail(
                        isSelected = item.title == effect.item.title,
                        title = item.title,
                        price = item.price,
                        currencyType = item.currencyType,
                        discount = item.discount,
                        sail = item.sail,
                        scheduleType = item.scheduleType,
                        sapCost = item.sapCost,
                        type = item.type,
                        description = item.description,
                        freeTrialPeriod = item.freeTrialPeriod,
                        introductoryPrice = item.introductoryPrice,
                        productId = item.productId,
                        subscriptionPeriod = item.subscriptionPeriod
                    )
                }
                // chosenItem is the clicked instance as passed in, not the rebuilt copy from
                // chooseItems.
                state.copy(chooserItems = chooseItems, chosenItem = effect.item)
            }

            Effect.NoEffect -> { state }
            is Effect.TabChanged -> state.copy(selectedTab = effect.tab)
            is Effect.SubscriptionInfoAndActive -> {
                // chosenItem becomes the first selected item, or null when none is selected, for
                // example when every product is active.
                state.copy(
                    chooserItems = effect.subscriptionItems,
                    chosenItem = effect.subscriptionItems.find { it.isSelected },
                    activeItems = effect.activeSubscriptionItems
                )
            }
            // A completed purchase leaves state unchanged; the news publisher signals it instead.
            Effect.SubscriptionBuying -> state
            is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
        }

    }

    object PayWallNewsPublisher : (Wish, Effect, State) -> News? {

        /**
         * The wish is checked before the effect, so BackClicked and ShowSubscriptionPolicy produce
         * news whatever effect they yield. BuyingCompleted follows only the SubscriptionBuying
         * effect, which comes only from a successful BuyClicked.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when (wish) {
            Wish.BackClicked -> News.NavigateBack
            Wish.ShowSubscriptionPolicy -> News.ShowSubscriptionPolicy
            else -> when (effect) {
                Effect.SubscriptionBuying -> News.BuyingCompleted
                else -> null
            }
        }
    }

}
