package ooo.just.features.csgocareeredit

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to RxJava's [Consumer].
 */
internal class ConsumerWrapper(
    private val function: (Any?) -> Any?,
) : Consumer<Any?> {

    override fun accept(t: Any?) {
        // The function's return value is discarded because Consumer returns nothing.
        function(t)
    }
}
