package ooo.just.features.searchtournaments

/**
 * Сравнение списков для результатов поиска
 */
object SearchResultsItemsSame : (SearchTournamentsView.ViewModel, SearchTournamentsView.ViewModel) -> Boolean {
    override fun invoke(p1: SearchTournamentsView.ViewModel, p2: SearchTournamentsView.ViewModel): Boolean {
        // Ignores order: [a, b] and [b, a] count as the same list.
        return (p1.items.size == p2.items.size) && p1.items.containsAll(p2.items)
    }
}
