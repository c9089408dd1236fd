/*
 * Redraws the map markers for each view model it receives by calling updateMarkers on the map
 * view.
 */
package ooo.just.features.searchsportsmen

import com.yandex.mapkit.mapview.MapView

private class MarkersUpdater(
    private val searchView: SearchSportsmenView,
    private val mapView: MapView
) : (SearchSportsmenView.ViewModel) -> Unit {

    override fun invoke(state: SearchSportsmenView.ViewModel) {
        // The with block gives updateMarkers searchView as its receiver scope.
        with(searchView) { mapView.updateMarkers(state) }
    }
}
