/*
 * Maps every Unit emission to OpenFiltersFromToolbarClicked, keeping toolbar clicks distinct from
 * other open-filters clicks.
 */
package ooo.just.features.searchvacancy

internal object OpenFiltersToolbarClickMapper : (Unit) -> SearchVacancyView.UiEvent.OpenFiltersFromToolbarClicked {
    override fun invoke(unit: Unit) = SearchVacancyView.UiEvent.OpenFiltersFromToolbarClicked
}
