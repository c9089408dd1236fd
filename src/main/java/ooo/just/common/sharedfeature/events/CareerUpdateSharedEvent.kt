/*
 * Shared event that carries only an id and signals that career data was updated.
 */
package ooo.just.common.sharedfeature.events

import ooo.just.common.sharedfeature.SharedEvent

class CareerUpdateSharedEvent(override val eventId: String) : SharedEvent
