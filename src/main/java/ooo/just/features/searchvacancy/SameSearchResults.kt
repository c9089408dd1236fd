/*
 * Compares item lists by equal size and containment regardless of order, as SameItems does, and
 * also requires resultsVisible to match, so a change in visibility alone counts as a difference.
 */
package ooo.just.features.searchvacancy

internal object SameSearchResults : (SearchVacancyView.ViewModel, SearchVacancyView.ViewModel) -> Boolean {
    override fun invoke(state: SearchVacancyView.ViewModel, newState: SearchVacancyView.ViewModel) =
            state.items.size == newState.items.size &&
                    state.items.containsAll(newState.items) &&
                    state.resultsVisible == newState.resultsVisible
}
