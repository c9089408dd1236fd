/*
 * Adapts a Kotlin one-argument lambda to RxJava's Consumer by forwarding each value.
 */
package ooo.just.features.otherclubprofile

import io.reactivex.functions.Consumer

internal class ConsumerWrapper(private val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function(t)
    }
}
