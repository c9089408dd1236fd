package ooo.just.features.subscriptionlist

import androidx.compose.runtime.Composable
import ooo.just.composeui.ui.JustTheme

/**
 * Previews render inside JustTheme to pick up app styling.
 */
@Composable
private fun SubscriptionListPreview() {
    JustTheme {

    }
}

@Composable
private fun SubscriptionErrorListPreview() {
    JustTheme {

    }
}
