/*
 * Two view models count as equal when their item counts match, the old items contain all new
 * items, and resultsVisible matches.
 */
package ooo.just.features.searchclubandagency

private object SearchResultsStateEquals :
    (SearchClubAndAgencyView.ViewModel, SearchClubAndAgencyView.ViewModel) -> Boolean {
    override fun invoke(state: SearchClubAndAgencyView.ViewModel, newState: SearchClubAndAgencyView.ViewModel) =
        state.items.size == newState.items.size &&
                state.items.containsAll(newState.items) &&
                state.resultsVisible == newState.resultsVisible
}
