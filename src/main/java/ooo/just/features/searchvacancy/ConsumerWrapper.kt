package ooo.just.features.searchvacancy

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to RxJava's Consumer.
 */
internal class ConsumerWrapper<T : Any>(
    private val function: (T) -> Unit
) : Consumer<T> {
    /**
     * Exceptions from the function reach the Rx caller unchanged.
     */
    override fun accept(t: T) = function(t)
}
