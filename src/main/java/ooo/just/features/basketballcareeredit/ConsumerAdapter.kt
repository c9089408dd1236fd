/*
 * Lets a one-argument Kotlin function act as an RxJava Consumer and discards its result.
 */
package ooo.just.features.basketballcareeredit

import io.reactivex.functions.Consumer

internal class ConsumerAdapter(private val function: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
