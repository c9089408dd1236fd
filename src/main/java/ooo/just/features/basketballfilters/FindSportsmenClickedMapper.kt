/*
 * Turns a find-sportsmen click, which carries only Unit, into the singleton FindSportsmenClicked
 * UI event.
 */
package ooo.just.features.basketballfilters

private typealias FindSportsmenClicked = BasketballFiltersView.UiEvent.FindSportsmenClicked

internal object FindSportsmenClickedMapper : (Unit) -> FindSportsmenClicked {
    override fun invoke(param: Unit): FindSportsmenClicked {
        return FindSportsmenClicked
    }
}
