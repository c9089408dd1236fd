/*
 * A SharedEvent with no payload beyond the eventId it overrides.
 */
package ooo.just.common.sharedfeature.events.candidates

import ooo.just.common.sharedfeature.SharedEvent

class CandidatesListChangedSharedEvent(
        override val eventId: String
) : SharedEvent
