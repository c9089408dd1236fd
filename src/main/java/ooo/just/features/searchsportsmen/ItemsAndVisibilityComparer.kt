/*
 * Compares two view-model states and yields true only when both item lists are equal and results
 * visibility matches.
 */
package ooo.just.features.searchsportsmen

class ItemsAndVisibilityComparer : (SearchSportsmenView.ViewModel, SearchSportsmenView.ViewModel) -> Boolean {

    /**
     * The equality check already demands the same elements in the same order, so reordering items
     * alone yields false.
     */
    override fun invoke(state: SearchSportsmenView.ViewModel, newState: SearchSportsmenView.ViewModel) =
            state.items.containsAll(newState.items)
                    && state.items == newState.items
                    && state.resultsVisible == newState.resultsVisible

}
