/*
 * Wraps a one-argument Kotlin function as an RxJava Consumer that forwards each value to it.
 */
package ooo.just.features.searchtournaments

import io.reactivex.functions.Consumer

internal class ConsumerAdapter(
    private val function: (Any?) -> Unit,
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
