/*
 * Reads the searchText string straight from a view model.
 */
package ooo.just.features.searchsportsmen

object SearchTextSelector : (SearchSportsmenView.ViewModel) -> String {
	override fun invoke(it: SearchSportsmenView.ViewModel) = it.searchText
}
