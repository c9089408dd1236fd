package ooo.just.features.searchtournaments

object SearchTextDiffers : (Pair<String, SearchTournamentsView.ViewModel>) -> Boolean {
    override fun invoke(p1: Pair<String, SearchTournamentsView.ViewModel>): Boolean {
        // True when the field text (first) differs from the model's searchText.
        return p1.first != p1.second.searchText
    }
}
