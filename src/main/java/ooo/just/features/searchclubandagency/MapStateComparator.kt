/*
 * Compares two view models on the inputs the map markers depend on: city marker ids, the selected
 * marker's city and country, the country marker count and the country marker toggle.
 */
package ooo.just.features.searchclubandagency

/** Returns true when the map markers of both states are the same. */
internal object MapStateComparator : (SearchClubAndAgencyView.ViewModel, SearchClubAndAgencyView.ViewModel) -> Boolean {
    override fun invoke(state: SearchClubAndAgencyView.ViewModel, newState: SearchClubAndAgencyView.ViewModel): Boolean {
        if (state.cityMarkers.size != newState.cityMarkers.size) return false
        // City markers match by city id in any order; ids [1,2] and [2,1] compare equal, while old
        // [1,1] against new [1,2] fails because id 2 is missing.
        newState.cityMarkers.forEach {
            if (!state.cityMarkers.any { marker -> marker.city?.id == it.city?.id }) return false
        }
        // Country markers are compared by count only, so same-size lists of different countries
        // still match.
        return state.selectedMarker?.city?.id == newState.selectedMarker?.city?.id
            && state.selectedMarker?.country?.id == newState.selectedMarker?.country?.id
            && state.countryMarkers.size == newState.countryMarkers.size
            && state.isShowCountryMarkers == newState.isShowCountryMarkers
    }
}
