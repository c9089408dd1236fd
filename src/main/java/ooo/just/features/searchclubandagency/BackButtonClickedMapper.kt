/*
 * Turns a Unit click signal into the singleton BackButtonClicked UI event.
 */
package ooo.just.features.searchclubandagency

internal object BackButtonClickedMapper : (Unit) -> SearchClubAndAgencyView.UiEvent.BackButtonClicked {
    override fun invoke(unit: Unit) = SearchClubAndAgencyView.UiEvent.BackButtonClicked
}
