/*
 * Lets a Kotlin lambda act as an RxJava Consumer, forwarding each value.
 */
package ooo.just.features.icehockeycareeredit

import io.reactivex.functions.Consumer

internal class ConsumerAdapter(private val function: (Any) -> Unit): Consumer<Any> {
    override fun accept(t: Any) {
        function.invoke(t)
    }
}
