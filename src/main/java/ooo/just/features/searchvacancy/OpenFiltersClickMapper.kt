/*
 * Maps every Unit emission to the OpenFiltersClicked event, discarding the input.
 */
package ooo.just.features.searchvacancy

internal object OpenFiltersClickMapper : (Unit) -> SearchVacancyView.UiEvent.OpenFiltersClicked {
    override fun invoke(unit: Unit) = SearchVacancyView.UiEvent.OpenFiltersClicked
}
