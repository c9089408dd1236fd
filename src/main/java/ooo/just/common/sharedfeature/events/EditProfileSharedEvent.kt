/*
 * Shared events from profile editing; the sealed base holds the event id, and UserInfoUpdated adds
 * the updated user entity.
 */
package ooo.just.common.sharedfeature.events

import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.domain.entities.UserEntity

sealed class EditProfileSharedEvent(override val eventId: String) : SharedEvent {

    class UserInfoUpdated(eventId: String, val userInfo: UserEntity) : EditProfileSharedEvent(eventId)

}
