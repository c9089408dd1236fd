/*
 * Returns the negation of its Boolean, and as the filter in ToolbarDidSet it passes only false
 * values.
 */
package ooo.just.features.candidates

internal object ToolbarNegation : (Boolean) -> Boolean {

    override fun invoke(it: Boolean) = !it

}
