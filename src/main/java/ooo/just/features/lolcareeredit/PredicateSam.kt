/*
 * Adapts a Kotlin function to an RxJava Predicate over non-null values and returns its Boolean
 * result.
 */
package ooo.just.features.lolcareeredit

import io.reactivex.functions.Predicate

internal class PredicateSam(private val function : Function1<Any?, Boolean>) : Predicate<Any> {

    override fun test(t : Any) : Boolean = function(t)
}
