/*
 * Supplies Compose preview parameters: all SubscriptionsType entries other than NoSubscription, in
 * declaration order, as a sequence.
 */
package ooo.just.features.subscriptionlist

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ooo.just.domain.common.billing.SubscriptionsType

internal class SubscriptionParams : PreviewParameterProvider<SubscriptionsType> {
    /**
     * The filtered list is built once at construction; previews iterate it through the sequence
     * wrapper.
     */
    override val values = SubscriptionsType.entries
        .filter {
            it != SubscriptionsType.NoSubscription
        }
        .asSequence()
}
