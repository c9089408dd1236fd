/*
 * Navigation events the blocked-users screen emits: going back, or opening one chosen blocked
 * user.
 */
package ooo.just.features.blockedusers

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.UserEntity

sealed class BlockedUsersNavigationEvent : NavigationEvent {

    object BackClicked : BlockedUsersNavigationEvent()

    class UserClicked(
        val user: UserEntity
    ) : BlockedUsersNavigationEvent()
}
