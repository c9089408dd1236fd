/*
 * Navigation outcomes of the career-creation screen, sent to the coordinator.
 */
package ooo.just.features.revelationcareercreate

import ooo.just.common.navigation.NavigationEvent

enum class RevelationCareerCreateNavigationEvent : NavigationEvent {
    CareerCreated,
    NavigatedBack,
}
