/*
 * Pairs a listener with a lifecycle so callers can check its state before delivering.
 */
package ooo.just.common.sharedfeature

import androidx.lifecycle.Lifecycle

class LifecycleAwareSharedEventListener(
    private val lifecycle: Lifecycle,
    private val listener: SharedEventListener
) : SharedEventListener {

    fun isAtLeast(state: Lifecycle.State) = lifecycle.currentState.isAtLeast(state)

    override fun onEvent(eventId: EventId, event: SharedEvent) {
        // Delivers whatever the lifecycle state is; callers must check isAtLeast themselves.
        listener.onEvent(eventId, event)
    }
}
