/*
 * Supplies one preview value for each SubscriptionsType entry other than NoSubscription, in
 * declaration order, and rebuilds the filtered list each time values is read.
 */
package ooo.just.features.currentsubscription.items

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import ooo.just.domain.common.billing.SubscriptionsType

// Every subscription type except NoSubscription, for previews
internal class SubscriptionParams : PreviewParameterProvider<SubscriptionsType> {
    override val values: Sequence<SubscriptionsType>
        get() = SubscriptionsType.entries
            .filter { it != SubscriptionsType.NoSubscription }
            .asSequence()
}
