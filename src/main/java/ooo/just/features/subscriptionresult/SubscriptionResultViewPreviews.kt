/*
 * Private composables, each building a new SubscriptionResultView and calling its ViewContent with
 * a fixed ViewModel, so one screen state can be rendered without a feature, binder or network.
 * Every ViewModel passes error as null; they vary in plan type, status, load failure and offline
 * flag.
 */
package ooo.just.features.subscriptionresult

import androidx.compose.runtime.Composable
import ooo.just.domain.common.billing.SubscriptionsType

@Composable
private fun ProCancelPreview() {
    SubscriptionResultView().ViewContent(
        SubscriptionResultView.ViewModel(
            subscriptionsType = SubscriptionsType.Pro,
            subscriptionStatus = SubscriptionStatus.Cancel,
            isFailedLoaded = false,
            error = null,
            offline = false,
        )
    )
}

@Composable
private fun FreeConfirmPreview() {
    SubscriptionResultView().ViewContent(
        SubscriptionResultView.ViewModel(
            subscriptionsType = SubscriptionsType.Free,
            subscriptionStatus = SubscriptionStatus.Confirm,
            isFailedLoaded = false,
            error = null,
            offline = false,
        )
    )
}

/**
 * Work plan while status is still Loading, with neither the failure flag nor the offline flag set.
 */
@Composable
private fun WorkLoadingPreview() {
    SubscriptionResultView().ViewContent(
        SubscriptionResultView.ViewModel(
            subscriptionsType = SubscriptionsType.Work,
            subscriptionStatus = SubscriptionStatus.Loading,
            isFailedLoaded = false,
            error = null,
            offline = false,
        )
    )
}

/**
 * The only preview with isFailedLoaded and offline both true, combining a failed load with a lost
 * connection while status stays Loading.
 */
@Composable
private fun ProLoadingFailedPreview() {
    SubscriptionResultView().ViewContent(
        SubscriptionResultView.ViewModel(
            subscriptionsType = SubscriptionsType.Pro,
            subscriptionStatus = SubscriptionStatus.Loading,
            isFailedLoaded = true,
            error = null,
            offline = true,
        )
    )
}

@Composable
private fun EmptyPreview() {
}
