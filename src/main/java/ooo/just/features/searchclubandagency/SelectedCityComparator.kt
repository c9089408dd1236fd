/*
 * Reports whether two states select the same city by equality; two states with no marker, or
 * markers with no city, count as the same.
 */
package ooo.just.features.searchclubandagency

internal object SelectedCityComparator : (SearchClubAndAgencyView.ViewModel,
                                          SearchClubAndAgencyView.ViewModel) -> Boolean {
    override fun invoke(state: SearchClubAndAgencyView.ViewModel,
                        newState: SearchClubAndAgencyView.ViewModel): Boolean {
        val selectedCity = state.selectedMarker?.city
        return selectedCity == newState.selectedMarker?.city
    }
}
