/*
 * Declares how shared events and listeners are set and cleared per id, with each listener tied to
 * a lifecycle owner.
 */
package ooo.just.common.sharedfeature

import androidx.lifecycle.LifecycleOwner

interface SharedEventOwner {
    fun setSharedEvent(eventId: EventId, event: SharedEvent)
    fun clearSharedEvent(eventId: EventId)

    fun setSharedEventListener(
        eventId: EventId,
        lifecycleOwner: LifecycleOwner,
        listener: SharedEventListener,
    )

    fun clearSharedEventListener(eventId: EventId)
}

/**
 * Lets callers pass a plain lambda by wrapping it in an anonymous SharedEventListener that
 * forwards both arguments.
 */
fun SharedEventOwner.setSharedEventListener(
    eventId: EventId,
    lifecycleOwner: LifecycleOwner,
    listener: (EventId, SharedEvent) -> Unit
) {
    setSharedEventListener(
        eventId,
        lifecycleOwner,
        object : SharedEventListener {
            override fun onEvent(eventId: EventId, event: SharedEvent) {
                listener(eventId, event)
            }
        }
    )
}
