/*
 * Adapts a one-argument Kotlin lambda to an RxJava Consumer by forwarding each value untouched.
 */
package ooo.just.features.overwatchcareeredit

import io.reactivex.functions.Consumer

internal class ConsumerAdapter(
    private val function: (Any?) -> Unit
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
