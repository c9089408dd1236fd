package ooo.just.features.searchtournaments

object SearchListItemsSame : (SearchTournamentsView.ViewModel, SearchTournamentsView.ViewModel) -> Boolean {
    override fun invoke(p1: SearchTournamentsView.ViewModel, p2: SearchTournamentsView.ViewModel): Boolean {
        // Same check as SearchResultsItemsSame: equal size, containment, order ignored.
        return (p1.items.size == p2.items.size) && p1.items.containsAll(p2.items)
    }
}
