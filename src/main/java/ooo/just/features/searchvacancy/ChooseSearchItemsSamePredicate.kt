/*
 * Judges two view models equal by their chooseSearchItems lists alone, ignoring item order.
 */
package ooo.just.features.searchvacancy

internal object ChooseSearchItemsSamePredicate :
    (SearchVacancyView.ViewModel, SearchVacancyView.ViewModel) -> Boolean {
    /**
     * Duplicates are not counted: [a, a, b] and [a, b, b] pass both checks.
     */
    override fun invoke(
        state: SearchVacancyView.ViewModel,
        newState: SearchVacancyView.ViewModel
    ) = state.chooseSearchItems.size == newState.chooseSearchItems.size &&
            state.chooseSearchItems.containsAll(newState.chooseSearchItems)
}
