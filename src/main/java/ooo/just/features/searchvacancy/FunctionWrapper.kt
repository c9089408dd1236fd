package ooo.just.features.searchvacancy

import io.reactivex.functions.Function

/**
 * Adapts a Kotlin function to RxJava's Function.
 */
internal class FunctionWrapper<T : Any, R>(
    private val function: (T) -> R
) : Function<T, R> {
    /**
     * R may be nullable here, but RxJava rejects null results from mapping.
     */
    override fun apply(t: T) = function(t)
}
