/*
 * Wraps each manager of the view model in a ManagerItem, hands the list to the adapter, then
 * redraws it.
 */
package ooo.just.features.otherclubprofile

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ManagerItem

internal class ManagerItemsUpdater(private val adapter: HeterogeneousAdapter) :
    (OtherClubProfileView.ViewModel) -> Unit {
    override fun invoke(it: OtherClubProfileView.ViewModel) {
        adapter.accept(it.managers.map { item -> ManagerItem(item) })
        // The full refresh rebinds every row, not just the changed ones.
        adapter.notifyDataSetChanged()
    }
}
