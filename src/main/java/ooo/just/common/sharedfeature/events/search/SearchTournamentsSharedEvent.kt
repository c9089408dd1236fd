/*
 * Wraps a tournament search filter in a shared event, tagged with the supplied event id.
 */
package ooo.just.common.sharedfeature.events.search

import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.domain.entities.search.SearchTournamentFilterEntity

class SearchTournamentsSharedEvent(
    override val eventId: String,
    val filter: SearchTournamentFilterEntity
) : SharedEvent
