/*
 * Turns a Unit click signal into the single FindSportsmenClicked UI event and ignores its input.
 */
package ooo.just.features.footballfilters

internal object FindSportsmenClickedMapper :
    (Unit) -> FootballFiltersView.UiEvent.FindSportsmenClicked {

    override fun invoke(param: Unit): FootballFiltersView.UiEvent.FindSportsmenClicked {
        return FootballFiltersView.UiEvent.FindSportsmenClicked
    }
}
