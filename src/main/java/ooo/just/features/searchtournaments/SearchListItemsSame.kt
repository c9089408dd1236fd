/*
 * Reports two models' lists as the same when sizes match and each new item appears in the old one;
 * order is ignored.
 */
package ooo.just.features.searchtournaments

object SearchListItemsSame : (SearchTournamentsView.ViewModel, SearchTournamentsView.ViewModel) -> Boolean {
    override fun invoke(state: SearchTournamentsView.ViewModel, newState: SearchTournamentsView.ViewModel): Boolean {
        return (state.items.size == newState.items.size) && state.items.containsAll(newState.items)
    }
}
