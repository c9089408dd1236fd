/*
 * Checks how SharedFeature holds accepted events and hands each one to the listener registered
 * under its EventId. The listener's LifecycleOwner must be at least started for delivery. Each
 * test drives a hand-made lifecycle through its states and records what the listener callback
 * receives. The tests show that an event goes out only once, that it waits while its listener is
 * below STARTED or destroyed, and that an event whose id has no listener reaches no other
 * listener.
 */
package ooo.just.common.sharedfeature

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test

class SharedFeatureTest {

    /**
     * Being a data class, equality compares both id and value, so assertEquals can match delivered
     * events field by field.
     */
    private data class PickedEvent(override val eventId: EventId, val value: String) : SharedEvent

    private class Screen : LifecycleOwner {
        /**
         * createUnsafe skips the registry's main-thread checks, so the test can set states
         * directly from its own thread.
         */
        override val lifecycle = LifecycleRegistry.createUnsafe(this)
    }

    /** A picker's result reaches the screen that asked for it once that screen is back in front. */
    @Test
    fun eventWaitsUntilItsListenerIsStartedAndGoesToItOnce() {
        val sharedFeature = SharedFeature()
        // CREATED is below STARTED, so the listener registered next is not yet active.
        val screen = Screen().apply { lifecycle.currentState = Lifecycle.State.CREATED }
        val received = mutableListOf<SharedEvent>()
        sharedFeature.setSharedEventListener("city", screen) { _, event -> received += event }

        sharedFeature.accept(PickedEvent("city", "Kazan"))
        // No listener is registered for "country", so this event must not reach the "city"
        // listener.
        sharedFeature.accept(PickedEvent("country", "Russia"))
        assertEquals(emptyList<SharedEvent>(), received)

        screen.lifecycle.currentState = Lifecycle.State.RESUMED
        // Going back to CREATED and then to RESUMED again would deliver a second copy if the event
        // were kept after the first delivery. The single-item list below shows it went out once.
        screen.lifecycle.currentState = Lifecycle.State.CREATED
        screen.lifecycle.currentState = Lifecycle.State.RESUMED
        assertEquals(listOf(PickedEvent("city", "Kazan")), received)
    }

    /** A destroyed screen gets nothing; the event waits for the screen that listens next. */
    @Test
    fun destroyedListenerIsDroppedAndTheEventWaitsForTheNextOne() {
        val sharedFeature = SharedFeature()
        val old = Screen().apply { lifecycle.currentState = Lifecycle.State.RESUMED }
        val oldReceived = mutableListOf<SharedEvent>()
        sharedFeature.setSharedEventListener("city", old) { _, event -> oldReceived += event }
        // The event is accepted only after this destruction, so the old listener never sees it.
        old.lifecycle.currentState = Lifecycle.State.DESTROYED

        sharedFeature.accept(PickedEvent("city", "Kazan"))
        // STARTED is enough: the waiting event reaches the new listener when it registers, with no
        // further state change.
        val new = Screen().apply { lifecycle.currentState = Lifecycle.State.STARTED }
        val newReceived = mutableListOf<SharedEvent>()
        sharedFeature.setSharedEventListener("city", new) { _, event -> newReceived += event }

        assertEquals(emptyList<SharedEvent>(), oldReceived)
        assertEquals(listOf(PickedEvent("city", "Kazan")), newReceived)
    }
}
