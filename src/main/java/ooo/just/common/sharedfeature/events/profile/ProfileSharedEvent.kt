/*
 * A sealed SharedEvent with two subclasses that carry no payload. Each subclass overrides eventId
 * itself, and a `when` over them needs both branches.
 */
package ooo.just.common.sharedfeature.events.profile

import ooo.just.common.sharedfeature.SharedEvent

sealed class ProfileSharedEvent : SharedEvent {

    class UserFollowed(override val eventId: String) : ProfileSharedEvent()

    class ProfileShownCareerEvent(override val eventId: String) : ProfileSharedEvent()
}
