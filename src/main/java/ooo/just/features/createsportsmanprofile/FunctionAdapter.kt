package ooo.just.features.createsportsmanprofile

import io.reactivex.functions.Function

/**
 * An adapter from a [function] to an [io.reactivex.functions.Function].
 */
internal class FunctionAdapter<T, R>(private val function: (T) -> R) : Function<T, R> {
    /**
     * Returns the wrapped function's result unchanged; anything it throws reaches the caller of
     * apply.
     */
    override fun apply(value: T): R {
        return function.invoke(value)
    }
}
