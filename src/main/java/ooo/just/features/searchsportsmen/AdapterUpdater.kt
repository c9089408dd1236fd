/*
 * Replaces the adapter's items with each view model's list and redraws every row.
 */
package ooo.just.features.searchsportsmen

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

class AdapterUpdater(
		private val adapter: HeterogeneousAdapter,
		private val view: SearchSportsmenView
) : (SearchSportsmenView.ViewModel) -> Unit {
	override fun invoke(model: SearchSportsmenView.ViewModel) {
		adapter.items = model.items
		adapter.notifyDataSetChanged()
		// The showSportsmenDelay signal is sent only after the new rows are set and redrawn.
		view.showSportsmenDelay.accept(Unit)
	}
}
