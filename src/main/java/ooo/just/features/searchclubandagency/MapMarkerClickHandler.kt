/*
 * Turns a tap on a map object into a marker UI event pushed to the view's uiEvents. The tapped
 * object's userData is read as a pair of marker entity and selected flag.
 */
package ooo.just.features.searchclubandagency

import com.yandex.mapkit.map.MapObject

import ooo.just.domain.entities.search.MapMarkerEntity

internal class MapMarkerClickHandler(
    private val view: SearchClubAndAgencyView
) : (Pair<MapObject, SearchClubAndAgencyView.ViewModel>) -> Unit {
    override fun invoke(pair: Pair<MapObject, SearchClubAndAgencyView.ViewModel>) {
        (pair.first.userData as Pair<*, *>).run {
            val entity = first
            val isSelected = second
            if (entity is MapMarkerEntity && isSelected is Boolean) {
                // A tap on an already selected marker sends SelectedMarkerClicked; any other
                // marker sends MarkerClicked carrying its entity.
                view.uiEvents.accept(
                    if (isSelected) SearchClubAndAgencyView.UiEvent.SelectedMarkerClicked
                    else SearchClubAndAgencyView.UiEvent.MarkerClicked(entity)
                )
            }
        }
    }
}
