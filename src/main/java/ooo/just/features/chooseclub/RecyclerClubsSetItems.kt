/*
 * Replaces the adapter's items with the state's list and redraws every row through
 * notifyDataSetChanged, without a per-row diff.
 */
package ooo.just.features.chooseclub

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

internal class RecyclerClubsSetItems(
        private val adapter: HeterogeneousAdapter
) : (ChooseClubView.ViewModel) -> Unit {

    override fun invoke(model: ChooseClubView.ViewModel) {
        adapter.items = model.items
        adapter.notifyDataSetChanged()
    }
}
