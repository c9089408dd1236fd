/*
 * Pairs a Platform with label text and a mutable checked flag for CheckableTextAdapter.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.Platform

data class PlatformCheckableItem(
    val platform: Platform,
    override val text: String,
    override var isChecked: Boolean
) : CheckableTextAdapter.Item
