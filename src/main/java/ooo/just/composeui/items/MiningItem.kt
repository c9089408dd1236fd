/*
 * Wraps a MiningActivity so it can be used as a ComposeItem.
 */
package ooo.just.composeui.items

import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.items.ComposeItem

class MiningItem(
    val miningActivity: MiningActivity,
) : ComposeItem
