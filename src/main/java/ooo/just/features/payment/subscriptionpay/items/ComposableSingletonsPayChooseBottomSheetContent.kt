package ooo.just.features.payment.subscriptionpay.items

import androidx.compose.runtime.Composable

/**
 * Non-Pro state at price 1 000. The lambda below shows the Pro state at 2 000.
 */
@Suppress("PrivatePropertyName")
internal val lambda_661135223: @Composable (() -> Unit) = @Composable {
    PayChooseBottomSheetContent(isPro = false, price = 1_000.0F, event = {

    })
}

@Suppress("PrivatePropertyName")
internal val lambda_959677224: @Composable (() -> Unit) = @Composable {
    PayChooseBottomSheetContent(isPro = true, price = 2_000.0F, event = {

    })
}
