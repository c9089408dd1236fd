/*
 * Passes the search-visible flag through unchanged, as a function object.
 */
package ooo.just.features.chooseclub

internal object EditSearchIdentity : (Boolean) -> Boolean {
    override fun invoke(isSearchVisible: Boolean): Boolean = isSearchVisible
}
