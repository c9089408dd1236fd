/*
 * Wraps a Kotlin one-argument function as an RxJava Consumer that calls it on accept.
 */
package ooo.just.features.adscreateedit

import io.reactivex.functions.Consumer

internal class ConsumerAdapter<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) = function(t)
}
