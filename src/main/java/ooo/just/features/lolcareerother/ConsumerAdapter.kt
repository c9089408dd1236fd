package ooo.just.features.lolcareerother

import io.reactivex.functions.Consumer

/**
 * Adapts a Function1 to a Consumer.
 */
internal class ConsumerAdapter(private val function: Function1<Any?, Unit>) : Consumer<Any> {

    /**
     * Forwards the value, even null, to the wrapped function and discards its Unit result.
     */
    override fun accept(value: Any?) {
        this.function.invoke(value)
    }
}
