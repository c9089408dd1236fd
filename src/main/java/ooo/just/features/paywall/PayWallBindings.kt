/*
 * Connects the paywall feature to navigation, shared events and its view through the binder
 * inherited from FeatureDisposeAndroidBindings. The constructor maps each piece of feature news
 * twice: once to a coordinator navigation event and once to an optional shared-feature event. Once
 * a view exists, setup maps feature state to view models and view UI events to feature wishes.
 */
package ooo.just.features.paywall

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.NavigationEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.search.UpdateSearchSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.common.billing.SubscriptionDetail

internal class PayWallBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: PayWallFeature,
    sharedFeature: SharedFeature,
    coordinator: Coordinator,
    navigationEvent: NavigationEvent?,
    outEventId: String?
) : FeatureDisposeAndroidBindings<PayWallView, PayWallFeature>(lifecycleOwner, feature) {

    init {
        // A finished purchase and a back request both lead to the caller's navigationEvent if one
        // was passed in. Otherwise they fall back to plain back navigation, so buying closes the
        // paywall the same way back does.
        binder.bind(feature.news to coordinator using { news: PayWallFeature.News ->
            when (news) {
                PayWallFeature.News.BuyingCompleted,
                PayWallFeature.News.NavigateBack -> navigationEvent ?: PayWallNavigationEvent.NavigateBack
                PayWallFeature.News.ShowSubscriptionPolicy -> PayWallNavigationEvent.ShowSubscriptionPolicy
            }
        })
        binder.bind(feature.news to sharedFeature using { news: PayWallFeature.News ->
            when (news) {
                // A search update is produced only when a purchase completes and outEventId is
                // non-null; the event carries that id. All other news maps to null.
                PayWallFeature.News.BuyingCompleted -> outEventId?.let { UpdateSearchSharedEvent(it) }
                PayWallFeature.News.NavigateBack -> null
                PayWallFeature.News.ShowSubscriptionPolicy -> null
            }
        })
    }

    override fun setup(view: PayWallView) {
        // Copies state fields one to one, except that the connection-loss flag is the inverse of
        // isConnectToInternet.
        binder.bind(feature to view using { state: PayWallFeature.State ->
            PayWallView.ViewModel(
                tabs = state.tabs,
                selectedTab = state.selectedTab,
                features = state.features,
                chooseItems = state.chooserItems,
                activeItems = state.activeItems,
                error = state.error,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })

        // Maps each UI event to exactly one wish. The when is exhaustive, so adding a UiEvent
        // requires a branch here.
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                PayWallView.UiEvent.BackClicked -> PayWallFeature.Wish.BackClicked
                is PayWallView.UiEvent.ChangeTab -> PayWallFeature.Wish.TabChanged(uiEvent.tab)
                is PayWallView.UiEvent.ItemBuyChangeClicked -> PayWallFeature.Wish.ItemBuyChangeClicked(uiEvent.item as SubscriptionDetail)
                PayWallView.UiEvent.BuyClicked -> PayWallFeature.Wish.BuyClicked
                PayWallView.UiEvent.ShowSubscriptionPolicy -> PayWallFeature.Wish.ShowSubscriptionPolicy
                PayWallView.UiEvent.OnPause -> PayWallFeature.Wish.OnPause
            }
        })
    }
}
