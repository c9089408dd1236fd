/*
 * Two models count as the same when their item lists have equal size and the old list contains
 * every new item, order ignored.
 */
package ooo.just.features.searchvacancy

internal object SameItems : (SearchVacancyView.ViewModel, SearchVacancyView.ViewModel) -> Boolean {
    override fun invoke(state: SearchVacancyView.ViewModel, newState: SearchVacancyView.ViewModel) =
            state.items.size == newState.items.size &&
                    state.items.containsAll(newState.items)
}
