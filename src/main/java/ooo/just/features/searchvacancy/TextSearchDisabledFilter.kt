/*
 * Lets a map-object and model pair through only when the model has text search disabled.
 */
package ooo.just.features.searchvacancy

import com.yandex.mapkit.map.MapObject

internal object TextSearchDisabledFilter :
    (Pair<MapObject, SearchVacancyView.ViewModel>) -> Boolean {
    override fun invoke(pair: Pair<MapObject, SearchVacancyView.ViewModel>) = !pair.second.textSearchEnabled
}
