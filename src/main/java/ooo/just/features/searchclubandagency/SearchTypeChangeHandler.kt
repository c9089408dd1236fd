/*
 * Forwards a chosen search type to the view as a ChangeSearchClicked UI event, one event for each
 * call.
 */
package ooo.just.features.searchclubandagency

import ooo.just.domain.common.TypeOfSearch

internal class SearchTypeChangeHandler(
    private val view: SearchClubAndAgencyView
) : (TypeOfSearch) -> Unit {
    override fun invoke(it: TypeOfSearch) {
        view.uiEvents.accept(SearchClubAndAgencyView.UiEvent.ChangeSearchClicked(it))
    }
}
