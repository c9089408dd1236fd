/*
 * Maps any Unit click signal to the single FindSportsmenClicked UI event object, ignoring the
 * input value.
 */
package ooo.just.features.unsupporteddisciplinefilters

import ooo.just.features.unsupporteddisciplinefilters.UnsupportedDisciplineFiltersView.UiEvent

internal object FindSportsmenClickedMapper : Function1<Unit, UiEvent.FindSportsmenClicked> {

    override fun invoke(event: Unit): UiEvent.FindSportsmenClicked =
        UiEvent.FindSportsmenClicked
}
