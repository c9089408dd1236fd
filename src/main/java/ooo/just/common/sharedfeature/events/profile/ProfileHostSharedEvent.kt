/*
 * A sealed SharedEvent whose base constructor holds eventId, which subclasses pass up. Its single
 * subclass carries loaded user info plus an isSelf flag.
 */
package ooo.just.common.sharedfeature.events.profile

import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.domain.entities.UserEntity

sealed class ProfileHostSharedEvent(
    override val eventId: String,
) : SharedEvent {

    class UserInfoLoaded(
        eventId: String,
        val userInfo: UserEntity,
        val isSelf: Boolean,
    ) : ProfileHostSharedEvent(eventId = eventId)
}
