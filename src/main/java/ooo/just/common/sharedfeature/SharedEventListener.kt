/*
 * A single-method callback, so a Kotlin lambda can serve as a listener.
 */
package ooo.just.common.sharedfeature

fun interface SharedEventListener {
    fun onEvent(eventId: EventId, event: SharedEvent)
}
