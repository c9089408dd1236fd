/*
 * Reads the isLoadingMore flag from a view model, unchanged.
 */
package ooo.just.features.searchsportsmen

object IsLoadingMoreSelector : (SearchSportsmenView.ViewModel) -> Boolean {
	override fun invoke(it: SearchSportsmenView.ViewModel) = it.isLoadingMore
}
