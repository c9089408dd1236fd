/*
 * Maps every Unit emission to the BackButtonClicked event, ignoring the input.
 */
package ooo.just.features.searchvacancy

internal object CloseSearchClickMapper : (Unit) -> SearchVacancyView.UiEvent.BackButtonClicked {
    override fun invoke(unit: Unit) = SearchVacancyView.UiEvent.BackButtonClicked
}
