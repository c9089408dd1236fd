/*
 * Wraps a Kotlin one-argument function as an RxJava Consumer and forwards each accepted value to
 * it.
 */
package ooo.just.features.edituserprofile

import io.reactivex.functions.Consumer

private class ConsumerAdapter<Value : Any>(
        private val function: (Value) -> Unit
) : Consumer<Value> {
    override fun accept(value: Value) {
        this.function(value)
    }
}
