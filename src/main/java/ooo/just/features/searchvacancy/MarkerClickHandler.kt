/*
 * Converts a tapped map object into a view event, reading its userData as a marker entity and
 * Boolean flag.
 */
package ooo.just.features.searchvacancy

import com.yandex.mapkit.map.MapObject

import ooo.just.domain.entities.search.MapMarkerEntity

internal class MarkerClickHandler(
    private val view: SearchVacancyView
) : (Pair<MapObject, SearchVacancyView.ViewModel>) -> Unit {
    override fun invoke(pair: Pair<MapObject, SearchVacancyView.ViewModel>) {
        // The cast throws if userData is null or not a Pair.
        val data = pair.first.userData as Pair<*, *>
        val (city, type) = data

        // Other pair contents are ignored; true sends SelectedMarkerClicked, false sends
        // MarkerClicked carrying the entity.
        if (city is MapMarkerEntity && type is Boolean) {
            val event = if (type)
                SearchVacancyView.UiEvent.SelectedMarkerClicked
            else
                SearchVacancyView.UiEvent.MarkerClicked(city)

            view.uiEvents.accept(event)
        }
    }
}
