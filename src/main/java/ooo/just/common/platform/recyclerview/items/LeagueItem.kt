/*
 * Wraps one LeagueEntity as a read-only item for a HeterogeneousAdapter.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.LeagueEntity

class LeagueItem(
    val league: LeagueEntity
) : HeterogeneousAdapter.Item
