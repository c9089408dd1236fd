/*
 * Shared event marking the end of Twigse registration; it carries only its eventId.
 */
package ooo.just.common.sharedfeature.events

import ooo.just.common.sharedfeature.SharedEvent

class FinishTwigseRegistrationEvent (
    override val eventId : String
) : SharedEvent
