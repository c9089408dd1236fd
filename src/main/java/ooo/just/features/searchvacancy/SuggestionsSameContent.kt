/*
 * Treats suggestion lists as the same when their sizes match and the old list contains every new
 * entry, so order is ignored: [a, b] equals [b, a].
 */
package ooo.just.features.searchvacancy

object SuggestionsSameContent :
    (SearchVacancyView.ViewModel, SearchVacancyView.ViewModel) -> Boolean {

    override fun invoke(
        state: SearchVacancyView.ViewModel,
        newState: SearchVacancyView.ViewModel
    ) =
        state.textSearchSuggestions.size == newState.textSearchSuggestions.size
            && state.textSearchSuggestions.containsAll(newState.textSearchSuggestions)
}
