/*
 * Wraps each sportsman of the view model in a UserItem, hands the list to the adapter, then
 * redraws it.
 */
package ooo.just.features.otherclubprofile

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.UserItem

internal class SportsmenItemsUpdater(private val adapter: HeterogeneousAdapter) :
    (OtherClubProfileView.ViewModel) -> Unit {
    override fun invoke(it: OtherClubProfileView.ViewModel) {
        adapter.accept(it.sportsmen.map { item -> UserItem(item) })
        // The full refresh rebinds every row, not just the changed ones.
        adapter.notifyDataSetChanged()
    }
}
