package ooo.just.common.sharedfeature

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.functions.Consumer

/**
 * Carries events between screens. An event waits under its eventId until the listener set for
 * that id is at least started, then goes to it once. A listener is dropped when its lifecycle is
 * destroyed.
 */
class SharedFeature : Consumer<SharedEvent>, SharedEventOwner {

    private val events = mutableMapOf<EventId, SharedEvent>()
    private val listeners = mutableMapOf<EventId, LifecycleAwareSharedEventListener>()

    override fun accept(event: SharedEvent) {
        setSharedEvent(event.eventId, event)
    }

    override fun setSharedEvent(eventId: EventId, event: SharedEvent) {
        events[eventId] = event
        deliver(eventId)
    }

    override fun clearSharedEvent(eventId: EventId) {
        events.remove(eventId)
    }

    override fun setSharedEventListener(
        eventId: EventId,
        lifecycleOwner: LifecycleOwner,
        listener: SharedEventListener,
    ) {
        val lifecycle = lifecycleOwner.lifecycle
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        val awareListener = LifecycleAwareSharedEventListener(lifecycle, listener)
        listeners[eventId] = awareListener
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_START -> deliver(eventId)
                    Lifecycle.Event.ON_DESTROY -> {
                        lifecycle.removeObserver(this)
                        // A listener set again under the same id in the meantime stays.
                        if (listeners[eventId] === awareListener) listeners.remove(eventId)
                    }
                    else -> Unit
                }
            }
        })
        deliver(eventId)
    }

    override fun clearSharedEventListener(eventId: EventId) {
        listeners.remove(eventId)
    }

    private fun deliver(eventId: EventId) {
        val listener = listeners[eventId] ?: return
        if (!listener.isAtLeast(Lifecycle.State.STARTED)) return
        val event = events.remove(eventId) ?: return
        listener.onEvent(eventId, event)
    }
}
