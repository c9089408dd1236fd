/*
 * Navigation events that the mining list sends to the coordinator. Three of them carry the
 * outgoing event id, and two also carry the selected UserActivitiesEntity.
 */
package ooo.just.features.mininglist

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.mining.UserActivitiesEntity

sealed class MiningListNavigationEvent : NavigationEvent {
    class Challenges(val outEventId: String) : MiningListNavigationEvent()
    object NavigateBack : MiningListNavigationEvent()
    class GoToMiningActivityScreen(
        val outEventId: String,
        val userActivitiesEntity: UserActivitiesEntity
    ) : MiningListNavigationEvent()
    class OpenPermissionDialogScreen(
        val outEventId: String,
        val userActivitiesEntity: UserActivitiesEntity
    ) : MiningListNavigationEvent()
}
