/*
 * Navigation events the career edit screen emits; going back is the only one.
 */
package ooo.just.features.careeredit

import ooo.just.common.navigation.NavigationEvent

sealed class CareerEditNavigationEvent : NavigationEvent {
    object NavigatedBack : CareerEditNavigationEvent()
}
