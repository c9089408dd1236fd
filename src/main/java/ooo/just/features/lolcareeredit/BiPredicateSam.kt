/*
 * Adapts a Kotlin two-argument function to an RxJava BiPredicate, passing both arguments through
 * unchanged.
 */
package ooo.just.features.lolcareeredit

import io.reactivex.functions.BiPredicate

internal class BiPredicateSam(private val function : Function2<Any?, Any?, Boolean>) : BiPredicate<Any?, Any?> {

    override fun test(t : Any?, u : Any?) : Boolean = function(t, u)
}
