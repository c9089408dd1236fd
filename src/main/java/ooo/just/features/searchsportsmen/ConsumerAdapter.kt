/*
 * Wraps a one-argument Kotlin lambda as an RxJava Consumer and discards whatever the lambda
 * returns.
 */
package ooo.just.features.searchsportsmen

import io.reactivex.functions.Consumer

private class ConsumerAdapter<T>(
    private val function: (T) -> Any?
) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
