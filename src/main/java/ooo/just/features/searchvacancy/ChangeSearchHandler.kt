/*
 * Forwards a chosen search type to the view's event relay as a ChangeSearchClicked event.
 */
package ooo.just.features.searchvacancy

import ooo.just.domain.common.TypeOfSearch

internal class ChangeSearchHandler(
    private val view: SearchVacancyView
) : (TypeOfSearch) -> Unit {
    override fun invoke(typeOfSearch: TypeOfSearch) {
        view.uiEvents.accept(SearchVacancyView.UiEvent.ChangeSearchClicked(typeOfSearch))
    }
}
