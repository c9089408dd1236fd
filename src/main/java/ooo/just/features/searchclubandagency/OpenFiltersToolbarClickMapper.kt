/*
 * Maps each Unit click emission to the single OpenFiltersFromToolbarClicked UI event object.
 */
package ooo.just.features.searchclubandagency

internal object OpenFiltersToolbarClickMapper : (Unit) -> SearchClubAndAgencyView.UiEvent.OpenFiltersFromToolbarClicked {
    override fun invoke(unit: Unit) = SearchClubAndAgencyView.UiEvent.OpenFiltersFromToolbarClicked
}
