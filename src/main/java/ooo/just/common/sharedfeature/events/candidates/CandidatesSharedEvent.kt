/*
 * Groups two SharedEvent variants that each carry a CandidatesFilter and pass their eventId to the
 * parent. Because the class is sealed, a when over CandidatesSharedEvent can cover both variants
 * without an else branch.
 */
package ooo.just.common.sharedfeature.events.candidates

import ooo.just.common.entities.CandidatesFilter
import ooo.just.common.sharedfeature.SharedEvent

sealed class CandidatesSharedEvent(
        override val eventId: String
) : SharedEvent {
    class RequestsFiltersApplied(
            eventId: String,
            val filter: CandidatesFilter
    ) : CandidatesSharedEvent(eventId)

    class VacanciesFiltersApplied(
            eventId: String,
            val filter: CandidatesFilter
    ) : CandidatesSharedEvent(eventId)
}
