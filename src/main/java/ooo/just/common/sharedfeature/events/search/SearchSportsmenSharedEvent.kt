/*
 * Wraps a sportsmen search filter in a shared event that carries its own event id.
 */
package ooo.just.common.sharedfeature.events.search

import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.domain.entities.search.SearchSportsmenFilterEntity

class SearchSportsmenSharedEvent(
    override val eventId: String,
    val filter: SearchSportsmenFilterEntity
) : SharedEvent
