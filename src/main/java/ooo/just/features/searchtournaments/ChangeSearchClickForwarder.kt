/*
 * Turns a chosen TypeOfSearch into a ChangeSearchClicked event and pushes it straight onto the
 * view's uiEvents, returning nothing.
 */
package ooo.just.features.searchtournaments

import ooo.just.domain.common.TypeOfSearch
import ooo.just.features.searchtournaments.SearchTournamentsView.UiEvent

internal class ChangeSearchClickForwarder(
    private val view: SearchTournamentsView,
) : (TypeOfSearch) -> Unit {
    override fun invoke(typeOfSearch: TypeOfSearch) {
        view.uiEvents.accept(UiEvent.ChangeSearchClicked(typeOfSearch))
    }
}
