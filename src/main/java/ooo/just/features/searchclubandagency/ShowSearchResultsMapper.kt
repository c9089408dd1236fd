/*
 * Turns any Unit emission into the ShowSearchResultsClicked UI event object.
 */
package ooo.just.features.searchclubandagency

internal object ShowSearchResultsMapper : (Unit) -> SearchClubAndAgencyView.UiEvent.ShowSearchResultsClicked {
    override operator fun invoke(it: Unit) = SearchClubAndAgencyView.UiEvent.ShowSearchResultsClicked
}
