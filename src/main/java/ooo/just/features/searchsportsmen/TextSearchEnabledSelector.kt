/*
 * Reads the textSearchEnabled flag straight from a view model.
 */
package ooo.just.features.searchsportsmen

object TextSearchEnabledSelector : (SearchSportsmenView.ViewModel) -> Boolean {
	override fun invoke(it: SearchSportsmenView.ViewModel) = it.textSearchEnabled
}
