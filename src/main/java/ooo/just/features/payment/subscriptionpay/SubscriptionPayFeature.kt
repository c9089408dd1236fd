/*
 * Runs a subscription purchase screen as an MVICore feature. Wishes from the UI go to the actor,
 * which turns each one into an Observable of effects. The reducer folds every effect into an
 * immutable State, and the news publisher turns selected wishes and effects into one-shot
 * navigation events. At start the bootstrapper asks for the connection status and then for the
 * user's current subscription and SAP balance. The state is seeded from a SubscriptionEntity,
 * whose cost entries become selectable plan items. Buying either creates a purchase and moves to a
 * browser or result screen, or, when the SAP balance is too low, only raises a dialog.
 */
package ooo.just.features.payment.subscriptionpay

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.UUID
import kotlinx.toStringWithFraction
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.composeui.items.SubscriptionLabel
import ooo.just.composeui.items.SubscriptionPayItem
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionEntity
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.common.billing.UserSubscriptionEntity
import ooo.just.domain.entities.mining.BalanceEntity
import ooo.just.domain.entities.mining.PaymentType
import ooo.just.domain.entities.mining.PurchaseEntity
import ooo.just.domain.entities.mining.ScheduleType
import ooo.just.domain.items.ChooserItem
import ooo.just.domain.items.ComposeItem
import ooo.just.domain.usecases.billing.CancelSubscriptionUseCase
import ooo.just.domain.usecases.billing.CreatePurchaseUseCase
import ooo.just.domain.usecases.billing.GetLocalUserSubscriptionUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.mining.GetBalanceUseCase
import ooo.just.domain.usecases.share.OpenInBrowserUseCase
import ooo.just.common.R

/**
 * The bootstrapper's two wishes are dispatched in the listed order, so the connection check is
 * requested before the subscription and balance lookup. Both pass through the same actor as wishes
 * from the screen.
 */
class SubscriptionPayFeature(
    initialState: State,
    createPurchaseUseCase: CreatePurchaseUseCase,
    cancelSubscriptionUseCase: CancelSubscriptionUseCase,
    openInBrowserUseCase: OpenInBrowserUseCase,
    getLocalUserSubscriptionUseCase: GetLocalUserSubscriptionUseCase,
    getBalanceUseCase: GetBalanceUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<SubscriptionPayFeature.Wish,
        SubscriptionPayFeature.Effect,
        SubscriptionPayFeature.State,
        SubscriptionPayFeature.News>(
    initialState = initialState,
    bootstrapper = {
        Observable.just(
            Wish.GetInternetConnectionStatus,
            Wish.CheckSubscriptionStatus,
        )
    },
    actor = ExperienceActor(
        createPurchaseUseCase = createPurchaseUseCase,
        cancelSubscriptionUseCase = cancelSubscriptionUseCase,
        openInBrowserUseCase = openInBrowserUseCase,
        getLocalUserSubscriptionUseCase = getLocalUserSubscriptionUseCase,
        getBalanceUseCase = getBalanceUseCase,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase,
    ),
    reducer = PayWallReducer,
    newsPublisher = PayWallNewsPublisher
) {

    // Wishes are the only input from the screen. The actor's when over them is used as a value and
    // must cover every case, so each new wish needs a branch there.
    sealed interface Wish {
        class OpenSubscriptionDialog(val paymentType: PaymentType) : Wish
        data object CloseSubscriptionDialog : Wish
        data object OpenFinishSubscriptionDialog : Wish
        data object CloseFinishSubscriptionDialog : Wish
        data object CloseSapDialog : Wish
        data object LoadSubscriptionInfo : Wish
        data object CheckSubscriptionStatus : Wish
        data object CancelSubscriptionClicked : Wish
        data object ShowSubscriptionPolicy : Wish
        data object BackClicked : Wish
        data object OnResume : Wish
        data object OnPause : Wish
        data object GetInternetConnectionStatus : Wish
        /**
         * A null paymentType makes the actor fall back to the paymentType held in State. Passing
         * JustFunds forces a SAP payment.
         */
        data class BuyClicked(val paymentType: PaymentType?) : Wish
        class ItemBuyChangeClicked(val item: ChooserItem) : Wish
    }

    // Defaults are derived in declaration order, each from the ones above. Cost entries are sorted
    // by descending scheduleType into ChooserItems with the three-month plan preselected, and
    // sapCost and chosenItem then read that preselected item. Features picks the first list from
    // createSubscriptionsList that holds a SubscriptionLabel for this type. Both first calls throw
    // NoSuchElementException when there is no TheeMonth entry or no matching list. Non-USDT prices
    // are truncated to whole numbers, so a cost of 149.9 shows as "149".
    data class State(
        val subscriptionEntity: SubscriptionEntity,
        val subscriptionType: SubscriptionsType = subscriptionEntity.subscriptionsType,
        val subscriptionPayItem: SubscriptionPayItem = SubscriptionPayItem(subscriptionType,
            subscriptionEntity.subscriptionCostEntities.sortedByDescending { it.scheduleType }
                .map { entity ->
                    ChooserItem(
                        subscriptionsType = subscriptionType,
                        isSelected = entity.scheduleType == ScheduleType.TheeMonth,
                        title = entity.scheduleType.toTitle(),
                        price = if (subscriptionEntity.currency == CurrencyType.Usdt)
                            entity.cost.toStringWithFraction() else (entity.cost).toInt().toString(),
                        currencyType = subscriptionEntity.currency,
                        discount = entity.costDiscount.getDiscount(),
                        sail = if (subscriptionEntity.currency == CurrencyType.Usdt)
                            entity.costOld.toStringWithFraction() else (entity.costOld).toInt().toString(),
                        scheduleType = entity.scheduleType,
                        sapCost = entity.costSap
                    )
                }),
        val balanceSap: Float = 0f,
        val sapCost: Float = subscriptionPayItem.subscriptionsList.first { it.isSelected }.sapCost,
        val featuresList: List<List<ComposeItem>> = createSubscriptionsList(subscriptionPayItem),
        val features: List<ComposeItem> = featuresList.first { subscriptions ->
            subscriptions.any { item -> item is SubscriptionLabel && item.subscriptionsType == subscriptionType }
        },
        val isSapPayment: Boolean = false,
        val chosenItem: ChooserItem = subscriptionPayItem.subscriptionsList.first { it.isSelected },
        val activeItems: List<ChooserItem> = emptyList(),
        val paymentStart: Boolean = false,
        val purchaseId: String = "",
        val paymentType: PaymentType = PaymentType.Atmos,
        val isShowCardPayment: Boolean = true,
        val isMoneyDialogShow: Boolean = false,
        val isCancelDialogShow: Boolean = false,
        val isSapValueDialogShow: Boolean = false,
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true
    )

    // One-shot events emitted by PayWallNewsPublisher for the screen to act on, kept apart from
    // the persistent State.
    sealed interface News {
        data object NavigateBack : News
        class MoveToResultScreen(val subscriptionId: String, val subscriptionsType: SubscriptionsType) : News
        class MoveToPaymentScreen(val url: String) : News
        data object BuyingCompleted : News
        data object ShowSubscriptionPolicy : News
    }

    object PayWallNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        /**
         * Checks run in order and the first match wins, so the wish checks come first. BackClicked
         * and ShowSubscriptionPolicy produce only NoEffect in the actor and reach the screen
         * solely through these wish branches. The two result-screen branches take the purchase id
         * from different places: MoveToResultScreen carries the id from the payment response,
         * while OpenStatusScreen reads the purchaseId already stored in State.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when {
            wish == Wish.BackClicked -> News.NavigateBack
            wish == Wish.ShowSubscriptionPolicy -> News.ShowSubscriptionPolicy
            effect == Effect.SubscriptionCanceled -> News.NavigateBack
            effect == Effect.SubscriptionBuying -> News.BuyingCompleted
            effect is Effect.MoveToPaymentScreen -> News.MoveToPaymentScreen(effect.url)
            effect is Effect.MoveToResultScreen -> News.MoveToResultScreen(effect.purchaseId, state.subscriptionType)
            effect is Effect.OpenStatusScreen -> News.MoveToResultScreen(state.purchaseId, state.subscriptionType)
            else -> null
        }
    }

    // Effects are the actor's output and the reducer's input. Several exist only to give the news
    // publisher something to react to.
    sealed interface Effect {
        data object NoEffect : Effect
        class ChangeSubscriptionDialogState(val paymentType: PaymentType) : Effect
        data object ChangeFinishSubscriptionDialogState : Effect
        data object ChangeSapDialogState : Effect
        data object ErrorCleared : Effect
        class ErrorOccurred(val error: Throwable) : Effect
        class ChangePaymentStartStatus(val paymentStart: Boolean) : Effect
        class CurrentSubscriptionLoaded(
            val loadedData: Pair<UserSubscriptionEntity, BalanceEntity>,
        ) : Effect

        class ItemBuyChanged(val item: ChooserItem) : Effect
        data object SubscriptionCanceled : Effect
        data object SubscriptionBuying : Effect
        class MoveToPaymentScreen(val url: String, val purchaseId: String) : Effect
        class MoveToResultScreen(val purchaseId: String) : Effect
        data object OpenStatusScreen : Effect
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect
    }

    // Pure state transitions. The when is exhaustive over Effect, so each new effect needs a
    // branch here.
    object PayWallReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.ItemBuyChanged -> state.copy(
                chosenItem = effect.item,
                sapCost = effect.item.sapCost,
                features =  state.features.map{ e ->
                    if (e is SubscriptionPayItem){
                        // Only the SubscriptionPayItem inside features is rebuilt, while
                        // subscriptionPayItem in State keeps its original selection. Selection is
                        // decided by comparing title, the string resource id from toTitle, so
                        // items sharing the clicked plan's title are marked selected and all
                        // others are cleared.
                        SubscriptionPayItem(
                            e.subscriptionsType,
                            e.subscriptionsList.map { i ->
                                ChooserItem(i.subscriptionsType, i.title == effect.item.title, i.title, i.price,
                                    i.currencyType, i.discount, i.sail, i.scheduleType, i.sapCost)
                            }
                        )
                    } else e}
            )

            is Effect.CurrentSubscriptionLoaded ->
                state.copy(
                    features = if(state.subscriptionEntity.subscriptionsType == effect.loadedData.first.subscriptionsType){state.features.map { item ->
                        if (item is SubscriptionPayItem)
                            // When the user already holds a subscription of this same type, only
                            // plans whose scheduleType compares greater than the active one stay
                            // on offer, and the active plan itself is dropped. For another type
                            // the plan list is left unchanged.
                            SubscriptionPayItem(
                                item.subscriptionsType,
                                item.subscriptionsList.filter { it.scheduleType > effect.loadedData.first.scheduleType })
                    else
                        item
                        }
                               }else{state.features},
                    balanceSap = effect.loadedData.second.balance,
                    activeItems = if (state.subscriptionEntity.subscriptionsType == effect.loadedData.first.subscriptionsType){
                        // The active plan is shown as a single item with the paid amount truncated
                        // to a whole number and a SAP cost of zero. balanceSap is updated in
                        // either case.
                        listOf(ChooserItem(
                            subscriptionsType = effect.loadedData.first.subscriptionsType,
                            title = effect.loadedData.first.scheduleType.toTitle(),
                            price = effect.loadedData.first.paidAmount.toInt().toString(),
                            currencyType = effect.loadedData.first.currency,
                            scheduleType = effect.loadedData.first.scheduleType,
                            sapCost = 0f
                            ))} else emptyList()
                )

            is Effect.MoveToPaymentScreen -> state.copy(
                paymentStart = true,
                purchaseId = effect.purchaseId,
                isMoneyDialogShow = false
            )
            is Effect.MoveToResultScreen -> state.copy(
                purchaseId = effect.purchaseId,
                isMoneyDialogShow = false)
            is Effect.ChangePaymentStartStatus -> state.copy(paymentStart = effect.paymentStart)

            is Effect.ChangeSubscriptionDialogState -> state.copy(
                paymentType = effect.paymentType,
                isMoneyDialogShow = !state.isMoneyDialogShow)

            // This toggles rather than sets the flag, so open and close wishes stay in step with
            // the dialog only while they alternate. The same holds for the money and SAP dialogs.
            Effect.ChangeFinishSubscriptionDialogState ->
                state.copy(isCancelDialogShow = !state.isCancelDialogShow)

            // Reached both from buyClicked when the SAP balance is too low and from
            // CloseSapDialog, so both paths flip this one flag.
            Effect.ChangeSapDialogState ->
                state.copy(isSapValueDialogShow = !state.isSapValueDialogShow)

            // Closes the money dialog; the news publisher also turns this effect into
            // BuyingCompleted.
            Effect.SubscriptionBuying ->
                state.copy(isMoneyDialogShow = false )
            // Emitted by onPause and also passed to onError as its clearing effect, so pausing
            // drops a stale error.
            Effect.ErrorCleared ->
                state.copy(error = null)

            is Effect.ErrorOccurred ->
                state.copy(error = effect.error)

            // These leave State untouched. SubscriptionCanceled and OpenStatusScreen matter only
            // to the news publisher.
            Effect.NoEffect,
            Effect.SubscriptionCanceled,
            Effect.OpenStatusScreen -> state

            is Effect.InternetConnectionStatus ->
                state.copy(isConnectToInternet = effect.isConnectToInternet)
        }
    }

    // Holds the use cases and maps each wish to a stream of effects, reading State only for the
    // values needed to build a request.
    class ExperienceActor(
        private val createPurchaseUseCase: CreatePurchaseUseCase,
        private val cancelSubscriptionUseCase: CancelSubscriptionUseCase,
        private val openInBrowserUseCase: OpenInBrowserUseCase,
        private val getLocalUserSubscriptionUseCase: GetLocalUserSubscriptionUseCase,
        private val getBalanceUseCase: GetBalanceUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        /**
         * For BuyClicked it compares balanceSap with sapCost: for example, a balance of 50 against
         * a cost of 80 gives isSapEnough false. It takes the payment type from the wish, or from
         * State when that is null.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            val effect = when (wish) {
                is Wish.ItemBuyChangeClicked -> itemBuyChangeClicked(wish.item)
                is Wish.BuyClicked -> buyClicked(
                    isSapEnough = state.balanceSap >= state.sapCost,
                    purchaseEntity = PurchaseEntity(
                        id = state.subscriptionEntity.id,
                        scheduleType = state.chosenItem.scheduleType,
                        paymentType = wish.paymentType ?: state.paymentType,
                        isSapPayment = if (wish.paymentType != PaymentType.JustFunds) state.isSapPayment else true
                    ),
                    subscriptionType = state.subscriptionType
                )
                is Wish.CheckSubscriptionStatus -> checkLocalSubscriptionStatus()
                is Wish.BackClicked -> noEffect()
                is Wish.CancelSubscriptionClicked -> cancelSubscription()
                is Wish.LoadSubscriptionInfo -> loadSubscriptionInfo()
                is Wish.ShowSubscriptionPolicy -> noEffect()
                is Wish.OpenSubscriptionDialog -> changeSubscriptionDialogState(wish.paymentType)
                is Wish.CloseSubscriptionDialog -> changeSubscriptionDialogState(state.paymentType)
                is Wish.OpenFinishSubscriptionDialog -> changeFinishSubscriptionDialogState()
                is Wish.CloseFinishSubscriptionDialog -> changeFinishSubscriptionDialogState()
                is Wish.CloseSapDialog -> changeSapDialogState()
                is Wish.OnPause -> onPause()
                is Wish.OnResume -> noResume(state.paymentStart)
                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }
            // Every branch's stream shares this error handling: a failure is parsed by
            // ErrorParser, recorded to Crashlytics and turned into an ErrorOccurred effect, with
            // ErrorCleared given as the clearing effect. The results are then observed on the
            // Android main thread.
            return effect.onError(
                clearErrorEffect = Effect.ErrorCleared
            ) { throwable: Throwable ->
                val error = ErrorParser.parseError(throwable)
                // The parsed error, not the raw throwable, is what gets recorded and stored in
                // State.
                FirebaseCrashlyticsManager.recordException(error)
                Effect.ErrorOccurred(error)
            }.observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Used for wishes that are handled entirely by the news publisher.
         */
        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * OnResume acts only after a payment has started. The flag is reset first and
         * OpenStatusScreen then leads to the result screen with the stored purchaseId, so a later
         * resume does nothing.
         */
        private fun noResume(paymentStart: Boolean): Observable<Effect> = if (!paymentStart) {
            Observable.just(Effect.NoEffect)
        } else {
            Observable.just(
                Effect.ChangePaymentStartStatus(false),
                Effect.OpenStatusScreen
            )
        }

        /**
         * Loads the local subscription and the SAP balance together. The pair is emitted only when
         * both succeed, and a failure of either fails the whole load.
         */
        private fun checkLocalSubscriptionStatus(): Observable<Effect> {
            return getLocalUserSubscriptionUseCase
                .invoke()
                .zipWith(
                    getBalanceUseCase.invoke()
                ) { subscription, balance ->
                    Pair(subscription, balance)
                }.toObservable()
                .map { Effect.CurrentSubscriptionLoaded(it) }
        }

        private fun itemBuyChangeClicked(item: ChooserItem): Observable<Effect> {
            return Observable.just(Effect.ItemBuyChanged(item))
        }

        /**
         * A SAP payment with too little balance only opens the SAP dialog and creates no purchase.
         * Otherwise a purchase is created: paid non-Free subscriptions need the payment href,
         * which is opened in the browser before moving on, while Free or SAP purchases go straight
         * to the result screen.
         */
        private fun buyClicked(
            isSapEnough: Boolean,
            purchaseEntity: PurchaseEntity,
            subscriptionType: SubscriptionsType
        ): Observable<Effect> {
            // A fresh id is generated on every click and sent with the purchase, but the result
            // screen later uses the id from the response.
            val purchaseId = UUID.randomUUID().toString()
            return if (purchaseEntity.isSapPayment && !isSapEnough) {
                Observable.just(Effect.ChangeSapDialogState)
            } else {
                createPurchaseUseCase.invoke(purchaseEntity, purchaseId)
                    .toObservable()
                    .flatMap { paymentResponseDto ->
                        val href = paymentResponseDto.href
                        // For example, a paid type with a card payment takes the browser path,
                        // while a JustFunds purchase has isSapPayment true and skips it.
                        if (subscriptionType != SubscriptionsType.Free
                            && !purchaseEntity.isSapPayment) {
                            if (href != null) {
                                // The result effect is emitted only after the browser open
                                // completes.
                                openInBrowserUseCase.invoke(href)
                                    .andThen(Observable.just(Effect.MoveToResultScreen(paymentResponseDto.id)))
                            } else {
                                // A missing href becomes an error, which the shared onError
                                // handler turns into ErrorOccurred.
                                Observable.error(Throwable("Wrong url to pay!"))
                            }
                        } else {
                            Observable.just(Effect.MoveToResultScreen(paymentResponseDto.id))
                        }
                    }
            }
        }

        /**
         * SubscriptionCanceled follows only after the cancel call completes, and the news
         * publisher then navigates back.
         */
        private fun cancelSubscription(): Observable<Effect> {
            return cancelSubscriptionUseCase
                .invoke()
                .andThen(Observable.just(Effect.SubscriptionCanceled))
        }

        /**
         * This wish changes no state and produces no news.
         */
        private fun loadSubscriptionInfo(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        private fun changeFinishSubscriptionDialogState(): Observable<Effect> {
            return Observable.just(Effect.ChangeFinishSubscriptionDialogState)
        }

        private fun changeSapDialogState(): Observable<Effect> {
            return Observable.just(Effect.ChangeSapDialogState)
        }

        /**
         * Used both to open and to close the dialog. Closing passes the type already held in
         * State, so that type is kept.
         */
        private fun changeSubscriptionDialogState(paymentType: PaymentType): Observable<Effect> {
            return Observable.just(Effect.ChangeSubscriptionDialogState(paymentType))
        }

        /**
         * Pausing clears any error that is being shown.
         */
        private fun onPause(): Observable<Effect> {
            return Observable.just(Effect.ErrorCleared)
        }

        /**
         * Each connection status emitted is mapped to a boolean, and only Connected counts as
         * online.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase.invoke()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
        }
    }
}

// An empty value or "0" means there is no discount
private fun String.getDiscount() = if (isEmpty() || this == "0") null else this

/**
 * Maps each schedule to a string resource id, which ChooserItem uses as its title and the reducer
 * uses to match the selected plan. The when has no else, so a new ScheduleType will not compile
 * until it is mapped here.
 */
private fun ScheduleType.toTitle() = when (this) {
    ScheduleType.Day -> R.string.day
    ScheduleType.TwoDays -> R.string.two_days
    ScheduleType.ThreeDays -> R.string.three_days
    ScheduleType.Week -> R.string.week
    ScheduleType.Month -> R.string.one_month
    ScheduleType.TheeMonth -> R.string.three_month
    ScheduleType.SixMonth -> R.string.six_month
    ScheduleType.Year -> R.string.one_year
}
