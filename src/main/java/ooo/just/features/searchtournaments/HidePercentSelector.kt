/*
 * Reads the hidePercent flag straight from the search screen's view model.
 */
package ooo.just.features.searchtournaments

internal object HidePercentSelector : (SearchTournamentsView.ViewModel) -> Boolean {
    override fun invoke(viewState: SearchTournamentsView.ViewModel) = viewState.hidePercent
}
