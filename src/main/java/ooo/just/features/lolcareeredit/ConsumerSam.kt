/*
 * Wraps a Kotlin one-argument function as an RxJava Consumer that calls it with each value.
 */
package ooo.just.features.lolcareeredit

import io.reactivex.functions.Consumer

internal class ConsumerSam(private val function : Function1<Any, Unit>) : Consumer<Any> {

    override fun accept(t : Any) : Unit = function(t)
}
