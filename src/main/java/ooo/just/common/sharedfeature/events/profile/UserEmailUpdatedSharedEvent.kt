/*
 * A SharedEvent that carries an email string alongside its eventId.
 */
package ooo.just.common.sharedfeature.events.profile

import ooo.just.common.sharedfeature.SharedEvent

class UserEmailUpdatedSharedEvent(
    override val eventId: String,
    val email: String,
) : SharedEvent
