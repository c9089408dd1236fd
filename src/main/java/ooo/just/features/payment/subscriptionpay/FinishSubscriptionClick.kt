/*
 * Turns a tap on the cancel-subscription control into an OpenFinishSubscriptionDialog event on the
 * view's event stream.
 */
package ooo.just.features.payment.subscriptionpay

internal class FinishSubscriptionClick(
    private val view: SubscriptionPayView,
) : () -> Unit {

    override fun invoke() {
        view.uiEvents.accept(SubscriptionPayView.UiEvent.OpenFinishSubscriptionDialog)
    }
}
