/*
 * Holds a MiningActivity like MiningItem does, but as a distinct ComposeItem type.
 */
package ooo.just.composeui.items

import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.items.ComposeItem

class MiningNotActiveItem(
    val miningActivity: MiningActivity,
) : ComposeItem
