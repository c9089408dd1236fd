package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

/**
 * The title is both the button's text and what a click reports.
 */
data class ButtonItem(
    val title: String
) : HeterogeneousAdapter.Item
