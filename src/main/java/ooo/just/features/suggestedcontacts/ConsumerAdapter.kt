/*
 * Lets a Kotlin lambda serve as an RxJava Consumer by delegating accept to it.
 */
package ooo.just.features.suggestedcontacts

import io.reactivex.functions.Consumer

internal class ConsumerAdapter<T>(
    private val function: (T) -> Unit
) : Consumer<T> {

    override fun accept(t: T) = function(t)

}
