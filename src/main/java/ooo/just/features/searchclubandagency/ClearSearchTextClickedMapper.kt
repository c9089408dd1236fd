/*
 * Maps each Unit click emission to the single ClearSearchTextClicked UI event object.
 */
package ooo.just.features.searchclubandagency

internal object ClearSearchTextClickedMapper : (Unit) -> SearchClubAndAgencyView.UiEvent.ClearSearchTextClicked {
    override fun invoke(unit: Unit) = SearchClubAndAgencyView.UiEvent.ClearSearchTextClicked
}
