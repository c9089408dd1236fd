/*
 * Replaces the adapter's whole list with the model's items, redraws every row, and only then emits
 * Unit through the view's showClubsDelay.
 */
package ooo.just.features.searchclubandagency

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

internal class SearchResultsBinder(
        private val adapter: HeterogeneousAdapter,
        private val view: SearchClubAndAgencyView
) : (SearchClubAndAgencyView.ViewModel) -> Unit {

    override fun invoke(model: SearchClubAndAgencyView.ViewModel) {
        adapter.items = model.items
        adapter.notifyDataSetChanged()
        view.showClubsDelay.accept(Unit)
    }
}
