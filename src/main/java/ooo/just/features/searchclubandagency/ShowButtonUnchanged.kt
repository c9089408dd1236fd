/*
 * Treats the show button as unchanged when both item lists are equal, in order, and the results
 * visibility flag matches.
 */
package ooo.just.features.searchclubandagency

internal object ShowButtonUnchanged : (SearchClubAndAgencyView.ViewModel, SearchClubAndAgencyView.ViewModel) -> Boolean {
    override fun invoke(state: SearchClubAndAgencyView.ViewModel, newState: SearchClubAndAgencyView.ViewModel) =
            state.items.containsAll(newState.items) &&
                    state.items == newState.items &&
                    state.resultsVisible == newState.resultsVisible
}
