package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

/**
 * A section title in a list, e.g. the published, removed and draft groups of ads.
 */
data class TitleItem(
    val title: String
) : HeterogeneousAdapter.Item
