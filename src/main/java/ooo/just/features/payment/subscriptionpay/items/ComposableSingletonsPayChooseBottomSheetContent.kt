package ooo.just.features.payment.subscriptionpay.items

import androidx.compose.runtime.Composable

/**
 * Without card payment at a SAP cost of 1 000. The lambda below shows card payment at 2 000.
 */
@Suppress("PrivatePropertyName")
internal val lambda_661135223: @Composable (() -> Unit) = @Composable {
    PayChooseBottomSheetContent(isShowCardPayment = false, sapCost = 1_000.0F, onPayClick = {

    })
}

@Suppress("PrivatePropertyName")
internal val lambda_959677224: @Composable (() -> Unit) = @Composable {
    PayChooseBottomSheetContent(isShowCardPayment = true, sapCost = 2_000.0F, onPayClick = {

    })
}
