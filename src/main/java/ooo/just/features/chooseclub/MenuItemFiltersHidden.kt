/*
 * True while search is not visible, the negation of isSearchVisible.
 */
package ooo.just.features.chooseclub

internal object MenuItemFiltersHidden : (ChooseClubView.ViewModel) -> Boolean {

    override fun invoke(state: ChooseClubView.ViewModel): Boolean = !state.isSearchVisible
}
