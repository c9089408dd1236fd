/*
 * Carries a club-and-agency search filter as a shared event, tagged with the given event id.
 */
package ooo.just.common.sharedfeature.events.search

import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.domain.entities.search.SearchClubAndAgencyFilterEntity

/**
 * Pairs the event id required by SharedEvent with the club-and-agency filter that travels with it.
 */
class SearchClubAndAgencySharedEvent(
    override val eventId: String,
    val filter: SearchClubAndAgencyFilterEntity
) : SharedEvent
