/*
 * Wraps a Kotlin function as an RxJava Function by forwarding apply to it.
 */
package ooo.just.features.dota2careercreate

import io.reactivex.functions.Function

internal class RxFunctionAdapter<Input, Output>(private val function: (Input) -> Output) :
    Function<Input, Output> {

    @Throws(Exception::class)
    override fun apply(t: Input): Output = function(t)

}
