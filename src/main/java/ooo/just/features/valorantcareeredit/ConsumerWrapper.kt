/*
 * Adapts a Kotlin side-effect lambda to RxJava's Consumer by forwarding each accepted value.
 */
package ooo.just.features.valorantcareeredit

import io.reactivex.functions.Consumer

internal class ConsumerWrapper<T>(
        private val function: (T) -> Unit
) : Consumer<T> {

    override fun accept(t: T) = function(t)
}
