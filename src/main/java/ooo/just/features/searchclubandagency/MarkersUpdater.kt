/*
 * Forwards each view model to the view's updateMarkers together with the map view fixed at
 * construction, so marker updates always target that map.
 */
package ooo.just.features.searchclubandagency

import com.yandex.mapkit.mapview.MapView

internal class MarkersUpdater(
    private val view: SearchClubAndAgencyView,
    private val mapView: MapView
) : (SearchClubAndAgencyView.ViewModel) -> Unit {
    override fun invoke(model: SearchClubAndAgencyView.ViewModel) {
        view.updateMarkers(mapView, model)
    }
}
