/*
 * Passes a Boolean through unchanged, for use where a function value is needed.
 */
package ooo.just.features.candidates

internal object BooleanIdentity : (Boolean) -> Boolean {

    override fun invoke(it: Boolean) = it

}
