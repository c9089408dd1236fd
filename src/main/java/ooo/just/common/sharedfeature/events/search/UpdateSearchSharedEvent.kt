/*
 * A shared event that carries only an event id and no filter payload.
 */
package ooo.just.common.sharedfeature.events.search

import ooo.just.common.sharedfeature.SharedEvent

class UpdateSearchSharedEvent(override val eventId: String) : SharedEvent
