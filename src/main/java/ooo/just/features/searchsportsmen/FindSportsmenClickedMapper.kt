/*
 * Maps each Unit emission to the single FindSportsmenClicked UI event.
 */
package ooo.just.features.searchsportsmen

private object FindSportsmenClickedMapper : (Unit) -> SearchSportsmenView.UiEvent.FindSportsmenClicked {

    override fun invoke(p: Unit) = SearchSportsmenView.UiEvent.FindSportsmenClicked
}
