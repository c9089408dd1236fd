/*
 * Returns the search visibility flag unchanged, so as a predicate it accepts only true.
 */
package ooo.just.features.suggestedcontacts

internal object EditSearchBooleanIdentity : (Boolean) -> Boolean {

    override fun invoke(isVisible: Boolean) = isVisible

}
