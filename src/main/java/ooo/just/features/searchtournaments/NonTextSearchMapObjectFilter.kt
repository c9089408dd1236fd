/*
 * Lets a map object tap through only while the paired ViewModel has text search disabled, and
 * never looks at the MapObject itself.
 */
package ooo.just.features.searchtournaments

import com.yandex.mapkit.map.MapObject
import ooo.just.features.searchtournaments.SearchTournamentsView.ViewModel

internal object NonTextSearchMapObjectFilter : (Pair<MapObject, ViewModel>) -> Boolean {
    override fun invoke(pair: Pair<MapObject, ViewModel>): Boolean {
        return !pair.second.textSearchEnabled
    }
}
