/*
 * Treats two states as the same only when their item lists are equal and their resultsVisible
 * flags match, so a change in either counts as different.
 */
package ooo.just.features.searchvacancy

object SearchResultsButtonSameState :
    (SearchVacancyView.ViewModel, SearchVacancyView.ViewModel) -> Boolean {

    override fun invoke(
        state: SearchVacancyView.ViewModel,
        newState: SearchVacancyView.ViewModel
    ) =
        state.items.containsAll(newState.items)
            && state.items == newState.items
            && state.resultsVisible == newState.resultsVisible
}
