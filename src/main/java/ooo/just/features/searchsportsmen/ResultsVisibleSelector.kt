/*
 * Reads the resultsVisible flag straight from a view model.
 */
package ooo.just.features.searchsportsmen

object ResultsVisibleSelector : (SearchSportsmenView.ViewModel) -> Boolean {
	override fun invoke(it: SearchSportsmenView.ViewModel) = it.resultsVisible
}
