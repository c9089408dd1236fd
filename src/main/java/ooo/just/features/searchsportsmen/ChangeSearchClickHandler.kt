/*
 * Turns a chosen search type into a ChangeSearchClicked event and hands it to the view through
 * searchView.uiEvents.accept.
 */
package ooo.just.features.searchsportsmen

import ooo.just.domain.common.TypeOfSearch

private class ChangeSearchClickHandler(
    private val searchView: SearchSportsmenView
) : (TypeOfSearch) -> Unit {

    override fun invoke(type: TypeOfSearch) {
        searchView.uiEvents.accept(SearchSportsmenView.UiEvent.ChangeSearchClicked(type))
    }
}
