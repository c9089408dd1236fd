/*
 * Wraps a UserSubscriptionEntity so it can be used as a ComposeItem.
 */
package ooo.just.composeui.items

import ooo.just.domain.common.billing.UserSubscriptionEntity
import ooo.just.domain.items.ComposeItem

class TariffItem(
    val userSubscriptionEntity: UserSubscriptionEntity,
) : ComposeItem
