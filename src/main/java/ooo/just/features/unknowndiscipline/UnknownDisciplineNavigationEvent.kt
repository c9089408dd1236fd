/*
 * Navigation events with two outcomes: go back, or report a created discipline with its role and
 * an optional experience.
 */
package ooo.just.features.unknowndiscipline

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.common.Experience
import ooo.just.domain.common.Role
import ooo.just.domain.entities.JustDisciplineEntity

sealed class UnknownDisciplineNavigationEvent : NavigationEvent {

    object NavigateBack : UnknownDisciplineNavigationEvent()

    /**
     * Experience is nullable, so receivers must handle a discipline created without one.
     */
    class DisciplineCreated(val discipline: JustDisciplineEntity,
                            val role: Role,
                            val experience: Experience?) :
        UnknownDisciplineNavigationEvent()

}
