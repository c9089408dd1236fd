package ooo.just.features.currentsubscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import ooo.just.composeui.ui.JustTheme

/**
 * No-op callbacks: this preview only renders a state.
 */
@Preview
@Composable
private fun SubscriptionListPreview() {
    JustTheme { SubscriptionList(
        state = CurrentSubscriptionFeature.State(
            postId = TEST_CURRENT_SUBSCRIPTION.id
        ) ,
        onClickGetCurrentSubscription = {},
        onClickStopSubscription = {}
    ) }
}

/**
 * Same post as the plain preview, with only `hasError` changed, so the two previews differ just in
 * the error state.
 */
@Preview
@Composable
private fun SubscriptionErrorListPreview() {
    JustTheme { SubscriptionList(
        state = CurrentSubscriptionFeature.State(
            postId = TEST_CURRENT_SUBSCRIPTION.id,
            hasError = true
        ) ,
        onClickGetCurrentSubscription = {},
        onClickStopSubscription = {}
    ) }
}
