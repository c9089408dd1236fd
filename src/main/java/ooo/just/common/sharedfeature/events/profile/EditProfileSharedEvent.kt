/*
 * A sealed SharedEvent whose base constructor holds eventId, so each subclass passes its id up.
 * Its single subclass carries the updated user info.
 */
package ooo.just.common.sharedfeature.events.profile

import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.domain.entities.UserEntity

sealed class EditProfileSharedEvent(
    override val eventId: String,
) : SharedEvent {

    class UserInfoUpdated(
        eventId: String,
        val userInfo: UserEntity,
    ) : EditProfileSharedEvent(eventId = eventId)
}
