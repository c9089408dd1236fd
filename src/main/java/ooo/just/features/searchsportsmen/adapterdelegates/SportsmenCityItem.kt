package ooo.just.features.searchsportsmen.adapterdelegates

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.UserEntity

/**
 * Row item for a sportsman's location; a null targetCity leaves the distance text without a city
 * name.
 */
class SportsmenCityItem(
		val sportsman: UserEntity,
		val targetCity: String?
) : HeterogeneousAdapter.Item
