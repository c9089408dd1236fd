/*
 * Carries a SubscriptionsType so it can be used as a ComposeItem.
 */
package ooo.just.composeui.items

import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.items.ComposeItem

class SubscriptionLabel(
    val subscriptionsType: SubscriptionsType,
) : ComposeItem
