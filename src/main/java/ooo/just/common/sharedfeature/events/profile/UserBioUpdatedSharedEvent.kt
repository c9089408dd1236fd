/*
 * A SharedEvent that carries a new bio string alongside its eventId.
 */
package ooo.just.common.sharedfeature.events.profile

import ooo.just.common.sharedfeature.SharedEvent

class UserBioUpdatedSharedEvent(
    override val eventId: String,
    val bio: String,
) : SharedEvent
