/*
 * Maps every Unit click to a ShowSearchResultsClicked event.
 */
package ooo.just.features.searchsportsmen

class ShowSearchResultsClickMapper : (Unit) -> SearchSportsmenView.UiEvent.ShowSearchResultsClicked {

    override fun invoke(it: Unit) = SearchSportsmenView.UiEvent.ShowSearchResultsClicked
}
