/*
 * Maps a Unit signal to the constant FindSportsmenClicked UI event.
 */
package ooo.just.features.soccerfilters

internal object FindSportsmenClickedMapper : (Unit) -> SoccerFiltersView.UiEvent.FindSportsmenClicked {
    override fun invoke(unit: Unit) = SoccerFiltersView.UiEvent.FindSportsmenClicked
}
