/*
 * Reads isSearchVisible from the view-model state as the menu item's visibility.
 */
package ooo.just.features.chooseclub

internal object MenuItemClearSearchVisible : (ChooseClubView.ViewModel) -> Boolean {

    override fun invoke(state: ChooseClubView.ViewModel): Boolean = state.isSearchVisible
}
