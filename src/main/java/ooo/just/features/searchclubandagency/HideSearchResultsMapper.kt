/*
 * Ignores the incoming sheet state Int and always yields the HideSearchResultsClicked event.
 */
package ooo.just.features.searchclubandagency

private object HideSearchResultsMapper :
    (Int) -> SearchClubAndAgencyView.UiEvent.HideSearchResultsClicked {
    override fun invoke(state: Int) = SearchClubAndAgencyView.UiEvent.HideSearchResultsClicked
}
