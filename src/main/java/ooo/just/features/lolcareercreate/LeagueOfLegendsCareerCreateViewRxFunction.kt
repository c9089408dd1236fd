/*
 * Adapts a Kotlin (T) -> R function to RxJava's Function by delegating apply to it.
 */
package ooo.just.features.lolcareercreate

import io.reactivex.functions.Function

internal class LeagueOfLegendsCareerCreateViewRxFunction<T : Any, R : Any>(private val function: (T) -> R) :
    Function<T, R> {
    override fun apply(t: T): R = function(t)
}
