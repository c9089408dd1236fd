package ooo.just.features.createsportsmanprofile

import io.reactivex.functions.Consumer

/**
 * An adapter from a [function] to an [io.reactivex.functions.Consumer].
 */
internal class ConsumerAdapter<T>(private val function: (T) -> Unit) : Consumer<T> {
    /**
     * Passes each value to the wrapped function; anything it throws reaches the caller of accept.
     */
    override fun accept(value: T) {
        function.invoke(value)
    }
}
