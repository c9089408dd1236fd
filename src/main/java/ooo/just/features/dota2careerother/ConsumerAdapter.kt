/*
 * Wraps a one-argument Kotlin function as an RxJava Consumer that forwards each accepted value to
 * it.
 */
package ooo.just.features.dota2careerother

import io.reactivex.functions.Consumer

class ConsumerAdapter(
	private val function: (Any?) -> Unit
) : Consumer<Any?> {

	override fun accept(output: Any?) = function.invoke(output)

}
