/*
 * Wraps a SubscriptionEntity so it can be used as a ComposeItem.
 */
package ooo.just.composeui.items

import ooo.just.domain.common.billing.SubscriptionEntity
import ooo.just.domain.items.ComposeItem

class LastSubscriptionItem(
    val subscriptionEntity: SubscriptionEntity,
) : ComposeItem
