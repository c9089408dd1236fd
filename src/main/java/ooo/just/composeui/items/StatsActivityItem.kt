/*
 * Holds count text and a StatsActivity. userLevel stays null unless a caller supplies it.
 */
package ooo.just.composeui.items

import ooo.just.domain.common.mining.StatsActivity
import ooo.just.domain.items.ComposeItem

class StatsActivityItem(
    val count: String,
    val statsActivity: StatsActivity,
    val userLevel: String? = null,
) : ComposeItem
