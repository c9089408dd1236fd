/*
 * Shows the results button only when items exist and the results are not already visible.
 */
package ooo.just.features.searchtournaments

internal object ResultsButtonVisible : (SearchTournamentsView.ViewModel) -> Boolean {
    override fun invoke(viewState: SearchTournamentsView.ViewModel) =
        viewState.items.isNotEmpty() && !viewState.resultsVisible
}
