/*
 * Sealed family of filter-applied events, one case for each contacts list (favorites, my contacts,
 * requests); each carries the ContactFilter applied to that list, and the base stores the eventId.
 */
package ooo.just.common.sharedfeature.events

import ooo.just.common.entities.ContactFilter
import ooo.just.common.sharedfeature.SharedEvent

sealed class JustContactsSharedEvent(override val eventId: String): SharedEvent {
    class FavoritesFiltersApplied(eventId: String, val filter: ContactFilter) :
        JustContactsSharedEvent(eventId)

    class MyContactsFiltersApplied(eventId: String, val filter: ContactFilter) :
        JustContactsSharedEvent(eventId)

    class RequestsFiltersApplied(eventId: String, val filter: ContactFilter) :
        JustContactsSharedEvent(eventId)
}
