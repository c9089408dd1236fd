/*
 * Turns every Unit emission into the FindVacanciesClicked event, ignoring its input.
 */
package ooo.just.features.searchvacancy

internal object FindVacanciesClickMapper : (Unit) -> SearchVacancyView.UiEvent.FindVacanciesClicked {
    override fun invoke(unit: Unit) = SearchVacancyView.UiEvent.FindVacanciesClicked
}
