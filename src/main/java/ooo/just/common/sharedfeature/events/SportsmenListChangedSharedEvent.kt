/*
 * Shared event signalling that the sportsmen list changed; it carries only its eventId.
 */
package ooo.just.common.sharedfeature.events

import ooo.just.common.sharedfeature.SharedEvent

class SportsmenListChangedSharedEvent (
    override val eventId: String
) : SharedEvent
