/*
 * Negates textSearchEnabled, so it is true when text search is off in the model.
 */
package ooo.just.features.searchsportsmen

object TextSearchDisabledSelector : (SearchSportsmenView.ViewModel) -> Boolean {
	override fun invoke(it: SearchSportsmenView.ViewModel) = !it.textSearchEnabled
}
