/*
 * A SharedEvent that carries only its eventId and no other data.
 */
package ooo.just.common.sharedfeature.events.profile

import ooo.just.common.sharedfeature.SharedEvent

class CareerUpdateSharedEvent(
    override val eventId: String,
) : SharedEvent
