/*
 * Hands each new view model to the view, which updates markers on the MapView given at
 * construction.
 */
package ooo.just.features.searchvacancy

import com.yandex.mapkit.mapview.MapView

internal class MarkersUpdater(
    private val view: SearchVacancyView,
    private val mapView: MapView
) : (SearchVacancyView.ViewModel) -> Unit {
    override fun invoke(model: SearchVacancyView.ViewModel) {
        view.updateMarkers(mapView, model)
    }
}
