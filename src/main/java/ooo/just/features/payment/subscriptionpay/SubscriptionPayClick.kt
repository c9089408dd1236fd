/*
 * Handles the buy button. It checks the current subscription type to decide whether to send a buy
 * event with no payment type or to open the payment-method bottom sheet.
 */
package ooo.just.features.payment.subscriptionpay

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ooo.just.domain.common.billing.SubscriptionsType

internal class SubscriptionPayClick(
    private val viewModel: SubscriptionPayView.ViewModel,
    private val view: SubscriptionPayView,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
) : () -> Unit {

    override fun invoke() {
        // Free users buy right away, everyone else gets the bottom sheet
        if (viewModel.subscriptionType == SubscriptionsType.Free)
            view.uiEvents.accept(SubscriptionPayView.UiEvent.BuyClicked())
        else {
            // show() suspends while the sheet animates, so it is launched in the given scope
            // rather than run inside the click.
            scope.launch { state.show() }
        }
    }
}
