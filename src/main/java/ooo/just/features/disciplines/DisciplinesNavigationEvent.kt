/*
 * Navigation events the disciplines screen can emit: a parameterless back press, or a chosen
 * discipline carrying the role and an optional experience.
 */
package ooo.just.features.disciplines

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.common.Experience
import ooo.just.domain.common.Role
import ooo.just.domain.entities.JustDisciplineEntity

internal sealed class DisciplinesNavigationEvent : NavigationEvent {

    object BackClicked : DisciplinesNavigationEvent()

    class DisciplineChosen(
        val role: Role,
        val discipline: JustDisciplineEntity,
        val experience: Experience?
    ) : DisciplinesNavigationEvent()

}
