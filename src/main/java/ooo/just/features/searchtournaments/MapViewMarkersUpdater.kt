/*
 * Redraws the map markers for each ViewModel by calling updateMarkers on the MapView, with the
 * view brought into scope as receiver by with.
 */
package ooo.just.features.searchtournaments

import com.yandex.mapkit.mapview.MapView
import ooo.just.features.searchtournaments.SearchTournamentsView.ViewModel

internal class MapViewMarkersUpdater(
    private val view: SearchTournamentsView,
    private val mapView: MapView,
) : (ViewModel) -> Unit {
    override fun invoke(viewModel: ViewModel) {
        with(view) { mapView.updateMarkers(viewModel) }
    }
}
