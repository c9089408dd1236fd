/*
 * Lets a map object and view model pair through only while the view model has text search switched
 * off.
 */
package ooo.just.features.searchclubandagency

import com.yandex.mapkit.map.MapObject

internal object MapTextSearchDisabledPredicate : (Pair<MapObject, SearchClubAndAgencyView.ViewModel>) -> Boolean {
    override fun invoke(pair: Pair<MapObject, SearchClubAndAgencyView.ViewModel>) = !pair.second.textSearchEnabled
}
