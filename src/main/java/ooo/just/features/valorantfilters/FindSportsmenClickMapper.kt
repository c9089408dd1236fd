/*
 * Turns a Unit click signal into the single FindSportsmenClicked UI event.
 */
package ooo.just.features.valorantfilters

import kotlin.Unit

internal object FindSportsmenClickMapper : (Unit) -> ValorantFiltersView.UiEvent.FindSportsmenClicked {
    override fun invoke(unit: Unit) = ValorantFiltersView.UiEvent.FindSportsmenClicked
}
