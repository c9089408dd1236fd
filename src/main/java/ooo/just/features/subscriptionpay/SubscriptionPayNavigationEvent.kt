package ooo.just.features.subscriptionpay

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.common.billing.SubscriptionsType

sealed class SubscriptionPayNavigationEvent : NavigationEvent {

    object NavigateBack : SubscriptionPayNavigationEvent()

    object ShowSubscriptionPolicy : SubscriptionPayNavigationEvent()

    /**
     * The payment page of a purchase, opened in a web view.
     */
    class OpenPaymentScreen(val url: String) : SubscriptionPayNavigationEvent()

    /**
     * The status of the purchase; navigationEvent is where the screen goes once it is paid.
     */
    class OpenResultScreen(
        val navigationEvent: NavigationEvent?,
        val subscriptionId: String,
        val subscriptionsType: SubscriptionsType
    ) : SubscriptionPayNavigationEvent()
}
