/*
 * Compares two view models' item lists without regard to order.
 */
package ooo.just.features.searchsportsmen

object ItemsUnchanged : (SearchSportsmenView.ViewModel, SearchSportsmenView.ViewModel) -> Boolean {
	/**
	 * Equal sizes plus containsAll means [a,a,b] against [a,b,b] also counts as unchanged.
	 */
	override fun invoke(state: SearchSportsmenView.ViewModel, newState: SearchSportsmenView.ViewModel) =
		state.items.size == newState.items.size && state.items.containsAll(newState.items)
}
