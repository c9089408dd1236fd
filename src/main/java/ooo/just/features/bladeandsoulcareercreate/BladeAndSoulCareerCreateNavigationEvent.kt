/*
 * The two navigation events that the bindings send to the coordinator.
 */
package ooo.just.features.bladeandsoulcareercreate

import ooo.just.common.navigation.NavigationEvent

enum class BladeAndSoulCareerCreateNavigationEvent : NavigationEvent {
    CareerCreated,
    NavigatedBack
}
