/*
 * Returns the inverse of isSearchVisible from the view-model state.
 */
package ooo.just.features.chooseclub

internal object MenuItemSearchHidden : (ChooseClubView.ViewModel) -> Boolean {

    override fun invoke(state: ChooseClubView.ViewModel): Boolean = !state.isSearchVisible
}
