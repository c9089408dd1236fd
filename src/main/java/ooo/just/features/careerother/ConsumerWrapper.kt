package ooo.just.features.careerother

import io.reactivex.functions.Consumer

/**
 * Wrapper around Function1 that represents Consumer from RxJava.
 */
private class ConsumerWrapper<T>(
        private val function: (T) -> Unit
) : Consumer<T> {

    /**
     * Forwards each value unchanged; exceptions from the function reach the caller.
     */
    override fun accept(subject: T) {
        function(subject)
    }
}
