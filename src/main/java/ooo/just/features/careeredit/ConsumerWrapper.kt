/*
 * Adapts a Kotlin callback to RxJava's Consumer, passing each value straight through.
 */
package ooo.just.features.careeredit

import io.reactivex.functions.Consumer

class ConsumerWrapper(private val function: (Any) -> Unit) : Consumer<Any> {

    override fun accept(value: Any) {
        function(value)
    }
}
