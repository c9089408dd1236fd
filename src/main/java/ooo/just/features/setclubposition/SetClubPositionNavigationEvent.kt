/*
 * Navigation events for this screen: either the position was set, with an optional discipline, or
 * a plain back navigation.
 */
package ooo.just.features.setclubposition

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.JustDisciplineEntity

sealed class SetClubPositionNavigationEvent : NavigationEvent {
    class ClubPositionSet(val discipline: JustDisciplineEntity?): SetClubPositionNavigationEvent()
    object NavigateBack : SetClubPositionNavigationEvent()
}
