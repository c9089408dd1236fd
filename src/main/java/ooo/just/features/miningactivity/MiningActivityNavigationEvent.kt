/*
 * Defines the navigation events the mining activity screen can emit: going back, or opening the
 * permission dialog.
 */
package ooo.just.features.miningactivity

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.mining.UserActivitiesEntity

sealed class MiningActivityNavigationEvent : NavigationEvent {

    object NavigateBack : MiningActivityNavigationEvent()
    class OpenPermissionDialogScreen(val outEventId: String, val userActivitiesEntity: UserActivitiesEntity) : MiningActivityNavigationEvent()

}
