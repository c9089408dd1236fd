/*
 * Renders LabelItemView with the fixed Free subscription type, over a background that fills all
 * available space.
 */
package ooo.just.features.payment.subscriptionpay.items

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ooo.just.composeui.ui.JustTheme
import ooo.just.domain.common.billing.SubscriptionsType

internal val lambda_1595403397: @Composable (() -> Unit) = @Composable {
    // The onPrimary background comes from JustTheme.colors, not from a fixed colour value.
    LabelItemView(
        modifier = Modifier
            .fillMaxSize()
            .background(color = JustTheme.colors.onPrimary),
        subscriptionsType = SubscriptionsType.Free,
    )
}
