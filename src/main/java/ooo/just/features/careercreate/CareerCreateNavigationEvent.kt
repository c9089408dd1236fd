/*
 * Navigation events from career creation: going back, or finishing with a discipline.
 */
package ooo.just.features.careercreate

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.JustDisciplineEntity

sealed class CareerCreateNavigationEvent : NavigationEvent {

    object NavigatedBack : CareerCreateNavigationEvent()

    /**
     * The discipline may be null.
     */
    class CareerCreated(val discipline: JustDisciplineEntity?) : CareerCreateNavigationEvent()
}
