/*
 * Treats two suggestion lists as unchanged when their sizes match and the old list contains every
 * new entry, ignoring order, so [a, b] and [b, a] count as unchanged.
 */
package ooo.just.features.searchtournaments

internal object TextSuggestionsUnchanged : (SearchTournamentsView.ViewModel, SearchTournamentsView.ViewModel) -> Boolean {
    override fun invoke(
        state: SearchTournamentsView.ViewModel,
        newState: SearchTournamentsView.ViewModel
    ) = state.textSearchSuggestions.size == newState.textSearchSuggestions.size &&
        state.textSearchSuggestions.containsAll(newState.textSearchSuggestions)
}
