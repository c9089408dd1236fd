/*
 * Singleton ComposeItem with no data, so every reference is the same instance.
 */
package ooo.just.composeui.items

import ooo.just.domain.items.ComposeItem

object ChangeSubscriptionItem : ComposeItem
