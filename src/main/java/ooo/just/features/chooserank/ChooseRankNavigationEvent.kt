/*
 * Navigation events the rank screen emits: either a chosen rank or a back request.
 */
package ooo.just.features.chooserank

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.RankEntity

/**
 * ChooseRank navigation events
 */
internal sealed class ChooseRankNavigationEvent : NavigationEvent {

    class RankSelected(val rank: RankEntity) : ChooseRankNavigationEvent()

    object BackClicked : ChooseRankNavigationEvent()
}
