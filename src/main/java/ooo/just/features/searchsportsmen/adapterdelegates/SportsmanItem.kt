/*
 * Row model pairing a sportsman's UserEntity with a flag that hides the fit percentage when drawn
 * by sportsmanDelegate.
 */
package ooo.just.features.searchsportsmen.adapterdelegates

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.UserEntity

class SportsmanItem(
    val sportsman: UserEntity,
    val hidePercent: Boolean
) : HeterogeneousAdapter.Item
