/*
 * Treats suggestion lists as unchanged when sizes match and the old list contains every new entry,
 * so a list in a new order counts as unchanged.
 */
package ooo.just.features.searchclubandagency

internal object SuggestionsUnchanged :
        (SearchClubAndAgencyView.ViewModel, SearchClubAndAgencyView.ViewModel) -> Boolean {

    override fun invoke(state: SearchClubAndAgencyView.ViewModel,
                        newState: SearchClubAndAgencyView.ViewModel) =
            state.textSearchSuggestions.size == newState.textSearchSuggestions.size &&
                    state.textSearchSuggestions.containsAll(newState.textSearchSuggestions)
}
