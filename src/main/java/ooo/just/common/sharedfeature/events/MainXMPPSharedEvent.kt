/*
 * Shared event with no payload besides the eventId it overrides.
 */
package ooo.just.common.sharedfeature.events

import ooo.just.common.sharedfeature.SharedEvent

class MainXMPPSharedEvent(
    override val eventId : String
): SharedEvent
