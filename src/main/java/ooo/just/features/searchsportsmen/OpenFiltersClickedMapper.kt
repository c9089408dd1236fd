/*
 * Maps each Unit emission to the single OpenFiltersClicked UI event.
 */
package ooo.just.features.searchsportsmen

private object OpenFiltersClickedMapper : (Unit) -> SearchSportsmenView.UiEvent.OpenFiltersClicked {

    override fun invoke(p: Unit) = SearchSportsmenView.UiEvent.OpenFiltersClicked
}
