/*
 * A SharedEvent whose only data is its eventId; it has no other payload.
 */
package ooo.just.common.sharedfeature.events.ads

import ooo.just.common.sharedfeature.SharedEvent

class AdsListUpdateSharedEvent(
        override val eventId: String
) : SharedEvent
