/*
 * Predicate that is true while search is visible; its parameter is the whole state, not a flag.
 */
package ooo.just.features.chooseclub

internal object EditSearchVisibleFilter : (ChooseClubView.ViewModel) -> Boolean {
    override fun invoke(isSearchResultVisible: ChooseClubView.ViewModel): Boolean = isSearchResultVisible.isSearchVisible
}
