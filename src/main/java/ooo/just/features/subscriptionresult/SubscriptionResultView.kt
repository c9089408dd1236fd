package ooo.just.features.subscriptionresult

import androidx.compose.runtime.Composable
import ooo.just.composeui.ui.JustTheme

/**
 * Each preview wraps its page in JustTheme so it renders with the app's theme.
 */
@Composable
private fun SubscriptionResultCancelPreview() {
    JustTheme {
        CancelPage()
    }
}

@Composable
private fun SubscriptionResultConfirmPreview() {
    JustTheme {
        ConfirmPage(subscriptionTitle = "ul")
    }
}

@Composable
private fun SubscriptionResultLoadingPreview() {
    JustTheme {
        SubscriptionResultLoading()
    }
}

@Composable
private fun SubscriptionResultErrorListPreview() {
    JustTheme {
        ErrorPage()
    }
}
