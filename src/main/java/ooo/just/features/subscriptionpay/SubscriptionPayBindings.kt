/*
 * Connects the subscription payment feature to navigation, to a shared feature and to its view,
 * translating messages in each direction. At construction it routes the feature's one-off news
 * twice: to the coordinator as navigation events, and to the shared feature as cross-screen
 * events. Once a view exists, `setup` maps each feature state to a view model and each UI event to
 * a feature wish. The nullable `navigationEvent` and `outEventId` let callers supply a return
 * destination and a search update id, with defaults when they are absent.
 */
package ooo.just.features.subscriptionpay

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.NavigationEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.search.UpdateSearchSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.payment.subscriptionpay.SubscriptionPayFeature
import ooo.just.features.payment.subscriptionpay.SubscriptionPayFeature.News
import ooo.just.features.payment.subscriptionpay.SubscriptionPayFeature.State
import ooo.just.features.payment.subscriptionpay.SubscriptionPayFeature.Wish
import ooo.just.features.payment.subscriptionpay.SubscriptionPayView
import ooo.just.features.payment.subscriptionpay.SubscriptionPayView.UiEvent
import ooo.just.features.payment.subscriptionpay.SubscriptionPayView.ViewModel

class SubscriptionPayBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: SubscriptionPayFeature,
    sharedFeature: SharedFeature,
    coordinator: Coordinator,
    navigationEvent: NavigationEvent?,
    outEventId: String?
) : FeatureDisposeAndroidBindings<SubscriptionPayView, SubscriptionPayFeature>(
    lifecycleOwner,
    feature
) {

    init {
        binder.bind(feature.news to coordinator using { news: News ->
            when (news) {
                // A caller-supplied navigation event replaces the plain back step, so leaving can
                // land wherever the opener asked.
                News.NavigateBack -> navigationEvent ?: SubscriptionPayNavigationEvent.NavigateBack
                News.ShowSubscriptionPolicy -> SubscriptionPayNavigationEvent.ShowSubscriptionPolicy
                is News.MoveToPaymentScreen -> SubscriptionPayNavigationEvent.OpenPaymentScreen(
                    news.url
                )
                is News.MoveToResultScreen -> SubscriptionPayNavigationEvent.OpenResultScreen(
                    navigationEvent,
                    news.subscriptionId,
                    news.subscriptionsType
                )
                // A finished purchase exits exactly like a back press, using the caller's event
                // when one was given.
                News.BuyingCompleted -> navigationEvent ?: SubscriptionPayNavigationEvent.NavigateBack
            }
        }
        )

        // The same news stream feeds a second binding whose mapper yields null for every news that
        // has no shared event.
        binder.bind(feature.news to sharedFeature using { news: News ->
            when (news) {
                News.NavigateBack -> null
                // A completed purchase yields a search update only when an out-event id was passed
                // in; otherwise it yields null too.
                News.BuyingCompleted -> outEventId?.let { UpdateSearchSharedEvent(it) }
                is News.MoveToResultScreen,
                is News.MoveToPaymentScreen,
                News.ShowSubscriptionPolicy -> null
            }
        })
    }

    override fun setup(view: SubscriptionPayView) {
        // Each state becomes a view model built from state fields in positional order, so the
        // argument order must match the `ViewModel` constructor.
        binder.bind(feature to view using { state: State ->
            ViewModel(
                state.features,
                state.activeItems,
                state.subscriptionType,
                state.sapCost,
                state.isShowCardPayment,
                state.isMoneyDialogShow,
                state.isCancelDialogShow,
                state.isSapValueDialogShow,
                state.error,
                !state.isConnectToInternet
            )
        })

        // Each UI event maps to exactly one wish, and the exhaustive `when` makes any new event
        // fail to compile until it is mapped.
        binder.bind(view to feature using { event: UiEvent ->
            when (event) {
                is UiEvent.ItemBuyChangeClicked -> Wish.ItemBuyChangeClicked(event.item)
                UiEvent.BackClicked -> Wish.BackClicked
                is UiEvent.BuyClicked -> Wish.BuyClicked(event.paymentType)
                UiEvent.CancelSubscription -> Wish.CancelSubscriptionClicked
                UiEvent.ShowSubscriptionPolicy -> Wish.ShowSubscriptionPolicy
                is UiEvent.OpenSubscriptionDialog -> Wish.OpenSubscriptionDialog(event.paymentType)
                UiEvent.CloseSubscriptionDialog -> Wish.CloseSubscriptionDialog
                UiEvent.OpenFinishSubscriptionDialog -> Wish.OpenFinishSubscriptionDialog
                UiEvent.CloseFinishSubscriptionDialog -> Wish.CloseFinishSubscriptionDialog
                UiEvent.CloseSapDialog -> Wish.CloseSapDialog
                // Pause and resume from the view are forwarded as wishes, letting the feature
                // react to lifecycle changes.
                UiEvent.OnPause -> Wish.OnPause
                UiEvent.OnResume -> Wish.OnResume
            }
        })
    }
}
