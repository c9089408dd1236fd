/*
 * True when the paired text is not equal to the model's stored searchText, compared by value.
 */
package ooo.just.features.searchtournaments

object SearchTextDiffers : (Pair<String, SearchTournamentsView.ViewModel>) -> Boolean {
    override fun invoke(pair: Pair<String, SearchTournamentsView.ViewModel>): Boolean {
        return pair.first != pair.second.searchText
    }
}
