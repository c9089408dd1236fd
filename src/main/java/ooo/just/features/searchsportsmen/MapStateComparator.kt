/*
 * Reports two view models as the same map state only when all five checks hold: the city markers
 * match by count and city id, the selected marker keeps its city and country ids, the country
 * marker counts are equal, and isShowCountryMarkers is unchanged.
 */
package ooo.just.features.searchsportsmen

private object MapStateComparator : (SearchSportsmenView.ViewModel, SearchSportsmenView.ViewModel) -> Boolean {

    override fun invoke(
        previousState: SearchSportsmenView.ViewModel,
        currentState: SearchSportsmenView.ViewModel
    ) = previousState.cityMarkers.size == currentState.cityMarkers.size
            && currentState.cityMarkers.all { newMarker ->
        previousState.cityMarkers.any { it.city?.id == newMarker.city?.id }
    }
            && previousState.selectedMarker?.city?.id == currentState.selectedMarker?.city?.id
            && previousState.selectedMarker?.country?.id == currentState.selectedMarker?.country?.id
            && previousState.countryMarkers.size == currentState.countryMarkers.size
            && previousState.isShowCountryMarkers == currentState.isShowCountryMarkers
}
