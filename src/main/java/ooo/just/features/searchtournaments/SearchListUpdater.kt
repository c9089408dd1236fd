/*
 * Pushes a model's items into the adapter, redraws the whole list, then signals
 * showTournamentsDelay.
 */
package ooo.just.features.searchtournaments

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

class SearchListUpdater(
    private val adapter: HeterogeneousAdapter,
    private val view: SearchTournamentsView
) : (SearchTournamentsView.ViewModel) -> Unit {
    override fun invoke(viewModel: SearchTournamentsView.ViewModel) {
        adapter.items = viewModel.items
        adapter.notifyDataSetChanged()
        // Sent after the adapter holds the new items; this is the same showTournamentsDelay that
        // TournamentsDelayProvider returns.
        view.showTournamentsDelay.accept(Unit)
    }
}
