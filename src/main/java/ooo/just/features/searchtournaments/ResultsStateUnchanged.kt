/*
 * Compares two view model states and reports true when the items lists are equal and the results
 * visibility flag matches.
 */
package ooo.just.features.searchtournaments

internal object ResultsStateUnchanged : (SearchTournamentsView.ViewModel, SearchTournamentsView.ViewModel) -> Boolean {

    override fun invoke(
        state: SearchTournamentsView.ViewModel,
        newState: SearchTournamentsView.ViewModel
    ) = state.items.containsAll(newState.items) &&
            state.items == newState.items &&
            state.resultsVisible == newState.resultsVisible
}
