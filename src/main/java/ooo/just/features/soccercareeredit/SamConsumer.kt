/*
 * Adapts a one-argument Kotlin lambda to an RxJava Consumer, discarding whatever it returns.
 */
package ooo.just.features.soccercareeredit

import io.reactivex.functions.Consumer

internal class SamConsumer(private val function: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(value: Any?) {
        function(value)
    }
}
