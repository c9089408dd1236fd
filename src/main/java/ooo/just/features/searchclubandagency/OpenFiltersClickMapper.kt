/*
 * Maps each Unit click emission to the single OpenFiltersClicked UI event.
 */
package ooo.just.features.searchclubandagency

internal object OpenFiltersClickMapper : (Unit) -> SearchClubAndAgencyView.UiEvent.OpenFiltersClicked {
    override fun invoke(unit: Unit) = SearchClubAndAgencyView.UiEvent.OpenFiltersClicked
}
