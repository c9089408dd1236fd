/*
 * Sends an ItemBuyChangeClicked event carrying the chosen item to the view's UI event stream.
 */
package ooo.just.features.payment.subscriptionpay

import ooo.just.domain.items.ChooserItem

class ItemBuyChangeAction(
    private val view: SubscriptionPayView
) : (ChooserItem) -> Unit {
    override fun invoke(item: ChooserItem) {
        view.uiEvents.accept(SubscriptionPayView.UiEvent.ItemBuyChangeClicked(item))
    }
}
