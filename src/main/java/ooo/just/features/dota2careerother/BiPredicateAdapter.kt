/*
 * Wraps a two-argument Kotlin function as an RxJava BiPredicate, passing both arguments through
 * and returning the function's result.
 */
package ooo.just.features.dota2careerother

import io.reactivex.functions.BiPredicate

class BiPredicateAdapter(
	private val function: (Any?, Any?) -> Boolean
) : BiPredicate<Any?, Any?> {

	override fun test(oldState: Any?, newState: Any?) = function.invoke(oldState, newState)

}
