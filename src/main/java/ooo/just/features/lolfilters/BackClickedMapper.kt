/*
 * Turns a Unit click signal into the filters screen's BackClicked UI event.
 */
package ooo.just.features.lolfilters

internal object BackClickedMapper : (Unit) -> LolFiltersView.UiEvent {
    override fun invoke(it: Unit): LolFiltersView.UiEvent = LolFiltersView.UiEvent.BackClicked
}
