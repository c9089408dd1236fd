/*
 * Reads the isLoading flag from the view-model state.
 */
package ooo.just.features.chooseclub

internal object LoadingViewIsLoading : (ChooseClubView.ViewModel) -> Boolean {

    override fun invoke(state: ChooseClubView.ViewModel): Boolean = state.isLoading
}
