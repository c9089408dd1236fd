/*
 * Row model for a heterogeneous RecyclerView list, holding a sportsman entity and a hidePercent
 * flag.
 */
package ooo.just.features.searchsportsmen.adapterdelegates

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.UserEntity

class SportsmanItemWithoutCity(
		val sportsman: UserEntity,
		val hidePercent: Boolean
) : HeterogeneousAdapter.Item
