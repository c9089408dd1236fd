/*
 * Maps each Unit emission to the single OpenFiltersFromToolbarClicked UI event, as distinct from
 * OpenFiltersClicked.
 */
package ooo.just.features.searchsportsmen

private object OpenFiltersFromToolbarClickedMapper :
    (Unit) -> SearchSportsmenView.UiEvent.OpenFiltersFromToolbarClicked {

    override fun invoke(p: Unit) = SearchSportsmenView.UiEvent.OpenFiltersFromToolbarClicked
}
