/*
 * Maps any integer input, whatever its value, to the single HideSearchResultsClicked event.
 */
package ooo.just.features.searchsportsmen

object HideSearchResultsMapper : (Int) -> SearchSportsmenView.UiEvent.HideSearchResultsClicked {
	override fun invoke(it: Int) = SearchSportsmenView.UiEvent.HideSearchResultsClicked
}
