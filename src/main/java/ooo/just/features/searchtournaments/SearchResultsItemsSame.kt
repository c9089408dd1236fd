/*
 * Equal when both lists have the same size and every new item is found in the old one; e.g. [a, b]
 * against [b, a] is equal.
 */
package ooo.just.features.searchtournaments

/**
 * Сравнение списков для результатов поиска
 */
object SearchResultsItemsSame : (SearchTournamentsView.ViewModel, SearchTournamentsView.ViewModel) -> Boolean {
    override fun invoke(state: SearchTournamentsView.ViewModel, newState: SearchTournamentsView.ViewModel): Boolean {
        return (state.items.size == newState.items.size) && state.items.containsAll(newState.items)
    }
}
