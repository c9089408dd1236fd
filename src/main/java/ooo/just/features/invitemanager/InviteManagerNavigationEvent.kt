/*
 * Navigation events the invite manager screen emits: open a contact's profile, or go back.
 */
package ooo.just.features.invitemanager

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.UserEntity

sealed class InviteManagerNavigationEvent : NavigationEvent {

  class ShowProfileClicked(val contact: UserEntity) : InviteManagerNavigationEvent()

  object BackClicked : InviteManagerNavigationEvent()
}
