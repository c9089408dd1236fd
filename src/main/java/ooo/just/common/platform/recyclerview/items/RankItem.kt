/*
 * Wraps one RankEntity as a read-only item for a HeterogeneousAdapter.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.RankEntity

class RankItem(
    val rank: RankEntity
) : HeterogeneousAdapter.Item
