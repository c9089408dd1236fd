/*
 * Reads whether the search field is visible from the view-model state.
 */
package ooo.just.features.chooseclub

internal object EditSearchIsVisible : (ChooseClubView.ViewModel) -> Boolean {

    override fun invoke(state: ChooseClubView.ViewModel): Boolean = state.isSearchVisible
}
