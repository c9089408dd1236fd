/*
 * Marks an object that observes shared events under a given id.
 */
package ooo.just.common.sharedfeature

interface SharedEventObserver {
    val eventId: EventId
}
