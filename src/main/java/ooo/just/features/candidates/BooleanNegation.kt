/*
 * Returns the opposite of the given Boolean, so true gives false.
 */
package ooo.just.features.candidates

internal object BooleanNegation : (Boolean) -> Boolean {

    override fun invoke(it: Boolean) = !it

}
