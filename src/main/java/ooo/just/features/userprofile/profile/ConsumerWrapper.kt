package ooo.just.features.userprofile.profile

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to RxJava's [Consumer].
 */
internal class ConsumerWrapper(val func: (Any) -> Unit) : Consumer<Any>{
    /**
     * Exceptions thrown by func pass through unchanged to the caller.
     */
    override fun accept(t: Any)  = func(t)
}
