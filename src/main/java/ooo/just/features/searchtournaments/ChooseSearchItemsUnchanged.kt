/*
 * Treats two ViewModels' choice lists as unchanged when their sizes match and every new item is in
 * the old list, so order is ignored and [a,b] equals [b,a].
 */
package ooo.just.features.searchtournaments

import ooo.just.features.searchtournaments.SearchTournamentsView.ViewModel

internal object ChooseSearchItemsUnchanged : (ViewModel, ViewModel) -> Boolean {
    override fun invoke(state: ViewModel, newState: ViewModel): Boolean {
        return (state.chooseSearchItems.size == newState.chooseSearchItems.size
                && state.chooseSearchItems.containsAll(newState.chooseSearchItems))
    }
}
