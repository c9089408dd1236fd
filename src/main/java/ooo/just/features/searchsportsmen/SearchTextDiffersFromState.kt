/*
 * True when the paired text differs exactly from the view model's searchText.
 */
package ooo.just.features.searchsportsmen

object SearchTextDiffersFromState : (Pair<String, SearchSportsmenView.ViewModel>) -> Boolean {
	override fun invoke(pair: Pair<String, SearchSportsmenView.ViewModel>) = pair.first != pair.second.searchText
}
