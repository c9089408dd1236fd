/*
 * Maps each Unit emission to the single ClearSearchTextClicked UI event.
 */
package ooo.just.features.searchsportsmen

private object ClearSearchTextClickedMapper : (Unit) -> SearchSportsmenView.UiEvent.ClearSearchTextClicked {

    override fun invoke(p: Unit) = SearchSportsmenView.UiEvent.ClearSearchTextClicked
}
