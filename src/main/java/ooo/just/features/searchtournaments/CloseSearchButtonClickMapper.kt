/*
 * Maps each close-button click, which carries only Unit, to the single BackButtonClicked event
 * object.
 */
package ooo.just.features.searchtournaments

import ooo.just.features.searchtournaments.SearchTournamentsView.UiEvent

internal object CloseSearchButtonClickMapper : (Unit) -> UiEvent.BackButtonClicked {
    override fun invoke(unit: Unit): UiEvent.BackButtonClicked {
        return UiEvent.BackButtonClicked
    }
}
