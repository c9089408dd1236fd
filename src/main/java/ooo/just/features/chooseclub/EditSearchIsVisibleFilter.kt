/*
 * Predicate on view-model state that is true only while search is visible.
 */
package ooo.just.features.chooseclub

internal object EditSearchIsVisibleFilter : (ChooseClubView.ViewModel) -> Boolean {
    override fun invoke(state: ChooseClubView.ViewModel): Boolean = state.isSearchVisible
}
