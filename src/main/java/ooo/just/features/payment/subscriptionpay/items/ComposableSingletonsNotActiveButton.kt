/*
 * Renders NotActiveButton with the fixed label text "Test" and nothing else.
 */
package ooo.just.features.payment.subscriptionpay.items

import androidx.compose.runtime.Composable

internal val lambda_838693: @Composable (() -> Unit) = @Composable {
    NotActiveButton(
        text = "Test",
    )
}
