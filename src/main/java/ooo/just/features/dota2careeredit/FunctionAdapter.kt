/*
 * Wraps a Kotlin one-argument function as an RxJava Function whose apply calls invoke.
 */
package ooo.just.features.dota2careeredit

import io.reactivex.functions.Function

internal class FunctionAdapter<T1, T2>(private val function: Function1<T1, T2>) :
    Function<T1, T2> {
    override fun apply(t: T1): T2 {
        return function.invoke(t)
    }
}
