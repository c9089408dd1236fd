/*
 * Turns a Unit click signal into the one FindSportsmenClicked UI event, ignoring its input.
 */
package ooo.just.features.volleyballfilters

import ooo.just.features.volleyballfilters.VolleyballFiltersView.UiEvent.FindSportsmenClicked

internal object FindSportsmenClickMapper : (Unit) -> FindSportsmenClicked {
    override fun invoke(unit: Unit): FindSportsmenClicked = FindSportsmenClicked
}
