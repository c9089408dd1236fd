/*
 * Feeds up to the first three managers of each view model into the adapter as ManagerItem entries,
 * then redraws the whole list.
 */
package ooo.just.features.clubprofile

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ManagerItem

internal class ManagersAdapterUpdater(private val adapter: HeterogeneousAdapter) : (ClubProfileView.ViewModel) -> Unit {

    override fun invoke(viewModel: ClubProfileView.ViewModel) {
        // With five managers only the first three are shown, and with two managers both are shown.
        adapter.accept(viewModel.managers.take(3).map { ManagerItem(it) })
        adapter.notifyDataSetChanged()
    }
}
