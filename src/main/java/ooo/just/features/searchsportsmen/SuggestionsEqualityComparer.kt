/*
 * Compares suggestion lists by size and membership, so order is ignored.
 */
package ooo.just.features.searchsportsmen

class SuggestionsEqualityComparer : (SearchSportsmenView.ViewModel, SearchSportsmenView.ViewModel) -> Boolean {

    /**
     * For example, [a, b] and [b, a] have equal sizes and contain each other, so the result is
     * true.
     */
    override fun invoke(state: SearchSportsmenView.ViewModel, newState: SearchSportsmenView.ViewModel) =
            state.textSearchSuggestions.size == newState.textSearchSuggestions.size
                    && state.textSearchSuggestions.containsAll(newState.textSearchSuggestions)

}
