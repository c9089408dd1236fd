/*
 * Defines the navigation events the experience screen can emit, which are either going back or
 * passing the chosen selection on.
 */
package ooo.just.features.experience

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Experience
import ooo.just.domain.common.Role

sealed class ExperienceNavigationEvent : NavigationEvent {
    object NavigateBack : ExperienceNavigationEvent()
    /**
     * Carries the discipline type and role with the chosen experience, so the receiver gets the
     * full selection in one event.
     */
    class ExperienceChosen(
        val disciplineType: DisciplineType,
        val role: Role,
        val experience: Experience
    ) : ExperienceNavigationEvent()
}
