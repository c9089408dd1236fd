/*
 * Applies the ItemsUnchanged check and adds resultsVisible, which together cover both inputs
 * ResultsLayoutStateSelector reads, so a true result means the sheet state it picks is unchanged.
 */
package ooo.just.features.searchsportsmen

object ResultsLayoutUnchanged : (SearchSportsmenView.ViewModel, SearchSportsmenView.ViewModel) -> Boolean {
	override fun invoke(state: SearchSportsmenView.ViewModel, newState: SearchSportsmenView.ViewModel) =
		state.items.size == newState.items.size &&
		state.items.containsAll(newState.items) &&
		state.resultsVisible == newState.resultsVisible
}
