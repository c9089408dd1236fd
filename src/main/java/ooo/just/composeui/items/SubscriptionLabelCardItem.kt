/*
 * ComposeItem object without fields, so all references share one instance.
 */
package ooo.just.composeui.items

import ooo.just.domain.items.ComposeItem

object SubscriptionLabelCardItem : ComposeItem
