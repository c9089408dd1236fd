/*
 * Passes (map object, view model) pairs only when the paired view model has text search disabled.
 * The map object itself is not inspected.
 */
package ooo.just.features.searchsportsmen

import com.yandex.mapkit.map.MapObject

private object TextSearchDisabledFilter : (Pair<MapObject, SearchSportsmenView.ViewModel>) -> Boolean {

    override fun invoke(
        p: Pair<MapObject, SearchSportsmenView.ViewModel>
    ) = !p.second.textSearchEnabled
}
