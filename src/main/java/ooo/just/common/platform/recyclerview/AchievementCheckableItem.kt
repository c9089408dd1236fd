/*
 * Checkable list item that pairs an Achievement with its shown text.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.Achievement

data class AchievementCheckableItem(
    val achievement: Achievement,
    override val text: String,
    override var isChecked: Boolean,
) : CheckableTextAdapter.Item
