/*
 * Reads the isLoadingMore flag from the view-model state.
 */
package ooo.just.features.chooseclub

internal object RecyclerClubsIsLoadingMore : (ChooseClubView.ViewModel) -> Boolean {

    override fun invoke(state: ChooseClubView.ViewModel): Boolean = state.isLoadingMore
}
