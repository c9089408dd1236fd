/*
 * Sealed shared event whose single case signals, by id alone, that a user was followed.
 */
package ooo.just.common.sharedfeature.events

import ooo.just.common.sharedfeature.SharedEvent

sealed class ProfileSharedEvent : SharedEvent {

    class UserFollowed(override val eventId: String) : ProfileSharedEvent()

}
