/*
 * Turns a Unit click signal into the singleton FindSportsmenClicked UI event.
 */
package ooo.just.features.dota2filters

internal object FindSportsmenClickMapper : (Unit) -> Dota2FiltersView.UiEvent.FindSportsmenClicked {
    override fun invoke(unit: Unit) = Dota2FiltersView.UiEvent.FindSportsmenClicked
}
