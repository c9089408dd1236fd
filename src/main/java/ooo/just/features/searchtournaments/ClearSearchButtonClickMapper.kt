/*
 * Maps each clear-button click signal, which carries only Unit, to the single
 * ClearSearchTextClicked event object.
 */
package ooo.just.features.searchtournaments

import ooo.just.features.searchtournaments.SearchTournamentsView.UiEvent

internal object ClearSearchButtonClickMapper : (Unit) -> UiEvent.ClearSearchTextClicked {
    override fun invoke(unit: Unit): UiEvent.ClearSearchTextClicked {
        return UiEvent.ClearSearchTextClicked
    }
}
