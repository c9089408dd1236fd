/*
 * Emits the single TextSearchClicked event for every Boolean received, ignoring the value, so
 * false is mapped as well.
 */
package ooo.just.features.searchtournaments

import ooo.just.features.searchtournaments.SearchTournamentsView.UiEvent

internal object TextSearchClickMapper : (Boolean) -> UiEvent.TextSearchClicked {
    override fun invoke(isClicked: Boolean): UiEvent.TextSearchClicked {
        return UiEvent.TextSearchClicked
    }
}
