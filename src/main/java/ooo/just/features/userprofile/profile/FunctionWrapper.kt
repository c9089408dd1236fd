/*
 * Adapts a one-argument Kotlin function to RxJava's Function by returning its result.
 */
package ooo.just.features.userprofile.profile

import io.reactivex.functions.Function

internal class FunctionWrapper(val func: (Any) -> Any) : Function<Any, Any> {
    override fun apply(t: Any)  = func(t)
}
