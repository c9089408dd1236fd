/*
 * Maps every Unit emission to the ClearSearchTextClicked event, discarding the input.
 */
package ooo.just.features.searchvacancy

internal object ClearSearchClickMapper : (Unit) -> SearchVacancyView.UiEvent.ClearSearchTextClicked {
    override fun invoke(unit: Unit) = SearchVacancyView.UiEvent.ClearSearchTextClicked
}
