/*
 * Maps each toolbar filters click, which carries only Unit, to the single
 * OpenFiltersFromToolbarClicked event, which is separate from OpenFiltersClicked.
 */
package ooo.just.features.searchtournaments

import ooo.just.features.searchtournaments.SearchTournamentsView.UiEvent

internal object OpenFiltersFromToolbarClickMapper : (Unit) -> UiEvent.OpenFiltersFromToolbarClicked {
    override fun invoke(unit: Unit): UiEvent.OpenFiltersFromToolbarClicked {
        return UiEvent.OpenFiltersFromToolbarClicked
    }
}
