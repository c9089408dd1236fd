/*
 * Turns any integer, whose value is not read, into the single HideSearchResultsClicked event
 * object.
 */
package ooo.just.features.searchtournaments

object HideSearchResultsMapper : (Int) -> SearchTournamentsView.UiEvent.HideSearchResultsClicked {
    override fun invoke(state: Int): SearchTournamentsView.UiEvent.HideSearchResultsClicked {
        return SearchTournamentsView.UiEvent.HideSearchResultsClicked
    }
}
