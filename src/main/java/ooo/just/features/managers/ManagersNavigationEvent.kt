/*
 * Navigation events of the managers screen: profile and edit carry the chosen manager, invite
 * carries isMmo, and back has no data.
 */
package ooo.just.features.managers

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.SportClubManagerEntity

sealed class ManagersNavigationEvent : NavigationEvent {

    class ShowProfileClicked(val manager: SportClubManagerEntity) : ManagersNavigationEvent()

    class EditClicked(val manager: SportClubManagerEntity) : ManagersNavigationEvent()

    class InviteClicked(val isMmo: Boolean) : ManagersNavigationEvent()

    object BackClicked : ManagersNavigationEvent()
}
