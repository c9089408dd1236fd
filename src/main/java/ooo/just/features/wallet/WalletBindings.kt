/*
 * Connects WalletFeature to its WalletView, to shared events from other screens and to the
 * Coordinator for navigation. The init block runs at construction. It listens for shared events
 * under inEventId and turns them into wishes, and it binds feature news to navigation events that
 * carry the same id outward. setup takes the view and binds both directions: every State becomes a
 * WalletView.ViewModel, and every UiEvent becomes a Wish.
 */
package ooo.just.features.wallet

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.BalanceUpdateSharedEvent
import ooo.just.common.sharedfeature.events.FinishTwigseRegistrationEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.wallet.WalletFeature.News
import ooo.just.features.wallet.WalletFeature.State
import ooo.just.features.wallet.WalletFeature.Wish
import ooo.just.features.wallet.WalletView.UiEvent

/**
 * feature is a private property because setup still needs it after construction. The other
 * constructor parameters are used only in init.
 */
class WalletBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: WalletFeature,
    sharedFeature: SharedFeature,
    coordinator: Coordinator,
    inEventId: String
) : FeatureDisposeAndroidBindings<WalletView, WalletFeature>(lifecycleOwner, feature) {

    init {
        // Only BalanceUpdateSharedEvent, which triggers a reload of all data, and
        // FinishTwigseRegistrationEvent produce a wish. Any other event maps to null. The listener
        // ignores its first argument.
        sharedFeature.setSharedEventListener(
            eventId = inEventId,
            lifecycleOwner = lifecycleOwner
        ) { _, sharedEvent ->
            val wish = when (sharedEvent) {
                is BalanceUpdateSharedEvent -> WalletFeature.Wish.ReloadAllData
                is FinishTwigseRegistrationEvent -> WalletFeature.Wish.OpenTwigseIntegrationComplete
                else -> null
            }

            // accept is called only when a wish was chosen, so an unrecognized event leaves the
            // feature unchanged.
            wish?.let { feature.accept(it) }
        }

        // Each News case maps to exactly one WalletNavigationEvent, and the when has no else
        // branch. Withdraw passes news.maxPercent on as withdrawalPercent and inEventId as
        // toWalletEventId.
        binder.bind(feature.news to coordinator using { news: News ->
            when (news) {
                is News.Withdraw -> WalletNavigationEvent.Withdraw(
                    sapToWithdraw = news.sapToWithdraw,
                    withdrawalPercent = news.maxPercent,
                    toWalletEventId = inEventId,
                    sapToTwg = news.sapToTwg
                )
                // Subscribe, Challenges, Mining and OpenTwigseIntegration all reuse inEventId as
                // outEventId. Challenges and Mining also pass news.sap.
                News.Subscribe -> WalletNavigationEvent.Subscribe(outEventId = inEventId)
                is News.Challenges -> WalletNavigationEvent.Challenges(outEventId = inEventId, sap = news.sap)
                is News.Mining -> WalletNavigationEvent.Mining(outEventId = inEventId, sap = news.sap)
                News.OpenTwigseIntegration -> WalletNavigationEvent.OpenTwigseIntegration(outEventId = inEventId)
                // GoToSubscriptionList and NavigateBack carry no event id.
                News.GoToSubscriptionList -> WalletNavigationEvent.GoToSubscriptionList
                News.NavigateBack -> WalletNavigationEvent.NavigateBack
            }
        })
    }

    /**
     * Both bindings go on the same binder that init already uses for news.
     */
    override fun setup(view: WalletView) = with(binder) {
        // Copies State field by field, with two changes. isHistoryLoading becomes isMoreLoading,
        // and isConnectToInternet is inverted: for example, isConnectToInternet false gives
        // showInternetConnectionLoss true.
        bind(feature to view using { state: State ->
            WalletView.ViewModel(
                sap = state.sap,
                sapToWithdraw = state.sapToWithdraw,
                isBottomSheetWithdrawDescriptionShow = state.isBottomSheetWithdrawDescriptionShow,
                isBottomSheetTwigseIntegrationCompleted = state.isBottomSheetTwigseIntegrationCompleted,
                withdrawPercent = state.withdrawPercent,
                courseSAPToUSD = state.courseSAPToUSD,
                canWithdrawToken = state.canWithdrawToken,
                sapToTwg = state.sapToTwg,
                sapToUsd = state.sapToUsd,
                dateTime = state.dateTime,
                timerPercent = state.timerPercent,
                subscriptionsType = state.subscriptionsType,
                historyItems = state.historyItems,
                isMoreLoading = state.isHistoryLoading,
                limit = state.limit,
                isLoading = state.isLoading,
                error = state.error,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })

        // Maps each UiEvent one to one onto a Wish. WithdrawTestClick becomes WithdrawTestClicked
        // and LoadMoreRequested becomes LoadMoreHistoryTransactions. The lifecycle events OnPause
        // and OnResume also reach the feature as wishes.
        bind(view to feature using { uiEvent: UiEvent ->
            when (uiEvent) {
                UiEvent.WithdrawClicked -> Wish.WithdrawClicked
                UiEvent.WithdrawTestClick -> Wish.WithdrawTestClicked
                UiEvent.ChallengesClicked -> Wish.ChallengesClicked
                UiEvent.MiningClicked -> Wish.MiningClicked
                UiEvent.SubscribeClicked -> Wish.SubscribeClicked
                UiEvent.GoToSubscriptionList -> Wish.GoToSubscriptionList
                UiEvent.CloseTwigseIntegrationComplete -> Wish.CloseTwigseIntegrationComplete
                UiEvent.LoadMoreRequested -> Wish.LoadMoreHistoryTransactions
                UiEvent.InfoClicked -> Wish.InfoClicked
                UiEvent.BackClicked -> Wish.BackClicked
                UiEvent.OnPause -> Wish.OnPause
                UiEvent.OnResume -> Wish.OnResume
            }
        })
    }

}
