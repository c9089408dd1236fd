/*
 * Maps a toolbar navigation click to the back-clicked UI event.
 */
package ooo.just.features.rugbyfilters

internal object BackClickedMapper : (Unit) -> RugbyFiltersView.UiEvent.BackClicked {
    override fun invoke(unit: Unit) = RugbyFiltersView.UiEvent.BackClicked
}
