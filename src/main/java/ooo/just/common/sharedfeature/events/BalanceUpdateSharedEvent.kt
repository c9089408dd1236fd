/*
 * Shared event signalling a balance update; it carries only its eventId.
 */
package ooo.just.common.sharedfeature.events

import ooo.just.common.sharedfeature.SharedEvent

class BalanceUpdateSharedEvent (
    override val eventId: String
) : SharedEvent
