/*
 * Turns a Unit click signal into the find-sportsmen-clicked UI event, ignoring its input.
 */
package ooo.just.features.rugbyfilters

internal object FindSportsmenClickedMapper :
    (Unit) -> RugbyFiltersView.UiEvent.FindSportsmenClicked {
    override fun invoke(unit: Unit) = RugbyFiltersView.UiEvent.FindSportsmenClicked
}
