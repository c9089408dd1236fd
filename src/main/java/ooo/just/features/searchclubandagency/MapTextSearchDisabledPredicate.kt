package ooo.just.features.searchclubandagency

import com.yandex.mapkit.map.MapObject

/**
 * Lets marker clicks through only while text search is off.
 */
internal object MapTextSearchDisabledPredicate : (Pair<MapObject, SearchClubAndAgencyView.ViewModel>) -> Boolean {
    override fun invoke(p1: Pair<MapObject, SearchClubAndAgencyView.ViewModel>) = !p1.second.textSearchEnabled
}
