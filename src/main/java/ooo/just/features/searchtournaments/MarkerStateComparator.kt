/*
 * Decides whether two ViewModels' marker state is equivalent: city markers are checked by size and
 * by city-id membership, then the selected marker and the country markers are compared.
 */
package ooo.just.features.searchtournaments

import ooo.just.features.searchtournaments.SearchTournamentsView.ViewModel

// True when both states have the same city marker ids, the same selected marker
// and the same country markers count and visibility.
internal object MarkerStateComparator : (ViewModel, ViewModel) -> Boolean {
    override fun invoke(state: ViewModel, newState: ViewModel): Boolean {
        var markersContain = true
        if (state.cityMarkers.size == newState.cityMarkers.size) {
            if (newState.cityMarkers.isNotEmpty()) {
                for (entity in newState.cityMarkers) {
                    // A new marker matches when any old marker has the same city id, and null ids
                    // match each other, so old ids [1,2] against new [2,3] fail on 3.
                    if (state.cityMarkers.all { it.city?.id != entity.city?.id }) {
                        markersContain = false
                        break
                    }
                }
            }

            // Country markers are compared only by count, so replacing one country marker with
            // another still counts as equal.
            if (markersContain && state.selectedMarker?.city?.id == newState.selectedMarker?.city?.id
                && state.selectedMarker?.country?.id == newState.selectedMarker?.country?.id
                && state.countryMarkers.size == newState.countryMarkers.size
                && state.isShowCountryMarkers == newState.isShowCountryMarkers
            ) {
                return true
            }

            return false
        }

        return false
    }
}
