/*
 * A SharedEvent that carries a phone string alongside its eventId.
 */
package ooo.just.common.sharedfeature.events.profile

import ooo.just.common.sharedfeature.SharedEvent

class UserPhoneUpdatedSharedEvent(
    override val eventId: String,
    val phone: String,
) : SharedEvent
