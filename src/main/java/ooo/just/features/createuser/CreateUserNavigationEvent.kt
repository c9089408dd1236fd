/*
 * Lists the create-user screen's outcomes as NavigationEvent values for the coordinator.
 */
package ooo.just.features.createuser

import ooo.just.common.navigation.NavigationEvent

enum class CreateUserNavigationEvent : NavigationEvent {
    UserCreated,
    NavigatedBack
}
