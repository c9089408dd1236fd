/*
 * Adapts a Kotlin function to an RxJava Consumer, calling it and discarding its result.
 */
package ooo.just.features.searchclubandagency

import io.reactivex.functions.Consumer

private class ConsumerFromFunction(private val function: (Any) -> Any?) : Consumer<Any> {
    override fun accept(t: Any) { function.invoke(t) }
}
