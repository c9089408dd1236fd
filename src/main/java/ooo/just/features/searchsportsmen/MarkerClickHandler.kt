/*
 * Converts a tapped map object into a marker UI event by reading the (marker, isSelected) pair
 * stored in its userData.
 */
package ooo.just.features.searchsportsmen

import com.yandex.mapkit.map.MapObject
import ooo.just.domain.entities.search.MapMarkerEntity

private class MarkerClickHandler(
    private val searchView: SearchSportsmenView
) : (Pair<MapObject, SearchSportsmenView.ViewModel>) -> Unit {

    override fun invoke(
        p: Pair<MapObject, SearchSportsmenView.ViewModel>
    ) {
        // This cast throws if userData is null or is not a Pair.
        val mapObjectData = p.first.userData as Pair<*, *>
        val marker = mapObjectData.first
        val isSelected = mapObjectData.second
        // A pair of any other shape sends no event. A selected marker sends SelectedMarkerClicked;
        // any other marker is carried in MarkerClicked.
        if (marker is MapMarkerEntity && isSelected is Boolean) {
            searchView.uiEvents.accept(
                if (isSelected) {
                    SearchSportsmenView.UiEvent.SelectedMarkerClicked
                } else {
                    SearchSportsmenView.UiEvent.MarkerClicked(marker)
                }
            )
        }
    }
}
