package ooo.just.features.careerother

import io.reactivex.functions.Function

/**
 * Wrapper around Function1 that represents Function from RxJava.
 */
private class FunctionWrapper<T, R>(
        private val function: (T) -> R
) : Function<T, R> {

    /**
     * Returns the function's result as is; exceptions from the function reach the caller.
     */
    override fun apply(subject: T): R {
        return function(subject)
    }
}
