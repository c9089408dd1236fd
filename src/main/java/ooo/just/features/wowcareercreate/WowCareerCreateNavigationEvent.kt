/*
 * Navigation events from this screen, one for each feature news value.
 */
package ooo.just.features.wowcareercreate

import ooo.just.common.navigation.NavigationEvent

enum class WowCareerCreateNavigationEvent : NavigationEvent {
    CareerCreated,
    NavigatedBack
}
