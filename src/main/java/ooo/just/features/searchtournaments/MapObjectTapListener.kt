/*
 * Turns a tap on a map object into a marker event on the view's uiEvents, reading the marker from
 * the object's userData, and ignores the paired ViewModel.
 */
package ooo.just.features.searchtournaments

import com.yandex.mapkit.map.MapObject
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.features.searchtournaments.SearchTournamentsView.UiEvent
import ooo.just.features.searchtournaments.SearchTournamentsView.ViewModel

internal class MapObjectTapListener(
    private val view: SearchTournamentsView,
) : (Pair<MapObject, ViewModel>) -> Unit {
    override fun invoke(pair: Pair<MapObject, ViewModel>) {
        val (mapObject, _) = pair
        // userData holds the marker and whether it is the selected one
        val userData = mapObject.userData as Pair<*, *>
        val (marker, isMainMarker) = userData
        // A tap sends no event unless the pair holds a MapMarkerEntity and a Boolean, and the cast
        // above requires userData to be a Pair.
        if (marker is MapMarkerEntity && isMainMarker is Boolean) {
            val event = if (isMainMarker) UiEvent.SelectedMarkerClicked else UiEvent.MarkerClicked(marker)
            view.uiEvents.accept(event)
        }
    }
}
