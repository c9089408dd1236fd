/*
 * Pairs a SubscriptionsType with a list of ChooserItem entries, both held as a single ComposeItem.
 */
package ooo.just.composeui.items

import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.items.ChooserItem
import ooo.just.domain.items.ComposeItem

class SubscriptionPayItem(
    val subscriptionsType: SubscriptionsType,
    val subscriptionsList: List<ChooserItem>,
) : ComposeItem
