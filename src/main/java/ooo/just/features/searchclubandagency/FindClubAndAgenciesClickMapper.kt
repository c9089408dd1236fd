/*
 * Maps each Unit click emission to the single FindClubAndAgenciesClicked UI event object.
 */
package ooo.just.features.searchclubandagency

internal object FindClubAndAgenciesClickMapper : (Unit) -> SearchClubAndAgencyView.UiEvent.FindClubAndAgenciesClicked {
    override fun invoke(unit: Unit) = SearchClubAndAgencyView.UiEvent.FindClubAndAgenciesClicked
}
