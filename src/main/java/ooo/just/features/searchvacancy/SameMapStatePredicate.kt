/*
 * Judges two view models equal for map drawing: city marker ids, selected city and country ids,
 * country marker count and the country-marker flag must agree.
 */
package ooo.just.features.searchvacancy

internal object SameMapStatePredicate :
    (SearchVacancyView.ViewModel, SearchVacancyView.ViewModel) -> Boolean {
    /**
     * Order is ignored: old ids [1, 2] and new [2, 1] pass; country markers compare by count only.
     */
    override fun invoke(
        state: SearchVacancyView.ViewModel,
        newState: SearchVacancyView.ViewModel
    ): Boolean = state.cityMarkers.size == newState.cityMarkers.size &&
            newState.cityMarkers.all { newMarker ->
                state.cityMarkers.any { it.city?.id == newMarker.city?.id }
            } &&
            state.selectedMarker?.city?.id == newState.selectedMarker?.city?.id &&
            state.selectedMarker?.country?.id == newState.selectedMarker?.country?.id &&
            state.countryMarkers.size == newState.countryMarkers.size &&
            state.isShowCountryMarkers == newState.isShowCountryMarkers
}
