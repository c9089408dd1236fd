/*
 * Turns a Unit click signal into the FindSportsmenClicked UI event.
 */
package ooo.just.features.lolfilters

internal object FindSportsmenButtonMapper : (Unit) -> LolFiltersView.UiEvent {
    override fun invoke(it: Unit): LolFiltersView.UiEvent = LolFiltersView.UiEvent.FindSportsmenClicked
}
