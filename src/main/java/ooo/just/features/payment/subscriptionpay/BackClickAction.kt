/*
 * Sends BackClicked to the view's UI event stream when invoked.
 */
package ooo.just.features.payment.subscriptionpay

class BackClickAction(
    private val view: SubscriptionPayView
) : () -> Unit {
    override fun invoke() {
        view.uiEvents.accept(SubscriptionPayView.UiEvent.BackClicked)
    }
}
