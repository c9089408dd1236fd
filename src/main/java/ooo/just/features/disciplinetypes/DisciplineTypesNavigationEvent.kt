/*
 * Navigation events from the discipline type screen: closing it, or choosing a type along with the
 * role and flag.
 */
package ooo.just.features.disciplinetypes

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Role

sealed class DisciplineTypesNavigationEvent : NavigationEvent {

    object Closed : NavigationEvent

    class DisciplineTypeChosen(val disciplineType: DisciplineType, val role: Role?, val isOnlyClubAndAgency: Boolean) : DisciplineTypesNavigationEvent()
}
