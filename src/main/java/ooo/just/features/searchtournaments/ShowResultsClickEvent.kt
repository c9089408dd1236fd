/*
 * Turns each Unit click signal into the single ShowSearchResultsClicked UI event.
 */
package ooo.just.features.searchtournaments

internal object ShowResultsClickEvent: (Unit) -> SearchTournamentsView.UiEvent.ShowSearchResultsClicked {

    override fun invoke(ignoredTypeParameter: Unit) = SearchTournamentsView.UiEvent.ShowSearchResultsClicked
}
