/*
 * Navigation events for this screen: moving to the activities screen with the same three values
 * that newInstance takes, or going back with no data.
 */
package ooo.just.features.permissionsdescription

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.mining.UserActivitiesEntity

sealed class PermissionsListNavigationEvent : NavigationEvent {

    class GoToActivitiesScreen(
        val outEventId: String,
        val userActivitiesEntity: UserActivitiesEntity,
        val fromActivityScreen: Boolean
    ) : PermissionsListNavigationEvent()

    object NavigateBack : PermissionsListNavigationEvent()

}
