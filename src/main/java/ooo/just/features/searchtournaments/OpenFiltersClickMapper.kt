/*
 * Maps each filters-button click, which carries only Unit, to the single OpenFiltersClicked event
 * object.
 */
package ooo.just.features.searchtournaments

import ooo.just.features.searchtournaments.SearchTournamentsView.UiEvent

internal object OpenFiltersClickMapper : (Unit) -> UiEvent.OpenFiltersClicked {
    override fun invoke(unit: Unit): UiEvent.OpenFiltersClicked {
        return UiEvent.OpenFiltersClicked
    }
}
