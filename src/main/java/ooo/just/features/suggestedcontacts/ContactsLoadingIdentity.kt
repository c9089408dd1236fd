/*
 * Returns the loading flag unchanged, so as a predicate it accepts only true.
 */
package ooo.just.features.suggestedcontacts

internal object ContactsLoadingIdentity : (Boolean) -> Boolean {

    override fun invoke(isLoading: Boolean) = isLoading

}
