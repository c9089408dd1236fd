/*
 * Marks an event object that carries the id it is published under.
 */
package ooo.just.common.sharedfeature

interface SharedEvent {
    val eventId: EventId
}
