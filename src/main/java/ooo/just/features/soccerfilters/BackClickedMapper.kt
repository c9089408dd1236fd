/*
 * Maps a Unit signal to the constant BackClicked UI event.
 */
package ooo.just.features.soccerfilters

internal object BackClickedMapper : (Unit) -> SoccerFiltersView.UiEvent.BackClicked {
    override fun invoke(unit: Unit) = SoccerFiltersView.UiEvent.BackClicked
}
