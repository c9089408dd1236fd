/*
 * Navigation events the roles screen emits: going back, closing, or choosing a role paired with
 * its discipline.
 */
package ooo.just.features.roles

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Role

sealed class RolesNavigationEvent : NavigationEvent {

    object BackClicked : RolesNavigationEvent()

    class RoleChosen(
        val role: Role,
        val disciplineType: DisciplineType,
    ) : RolesNavigationEvent()

    object Closed : RolesNavigationEvent()
}
