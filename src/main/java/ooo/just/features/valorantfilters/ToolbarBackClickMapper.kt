/*
 * Maps each toolbar navigation click, emitted as Unit, to the BackClicked event.
 */
package ooo.just.features.valorantfilters

import kotlin.Unit

internal object ToolbarBackClickMapper : (Unit) -> ValorantFiltersView.UiEvent.BackClicked {
    override fun invoke(unit: Unit) = ValorantFiltersView.UiEvent.BackClicked
}
