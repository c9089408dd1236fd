/*
 * Feeds up to the first three sportsmen of each view model into the adapter as UserItem entries,
 * then redraws the whole list.
 */
package ooo.just.features.clubprofile

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.UserItem

internal class SportsmenAdapterUpdater(private val adapter: HeterogeneousAdapter) : (ClubProfileView.ViewModel) -> Unit {

    override fun invoke(viewModel: ClubProfileView.ViewModel) {
        // With a list of four sportsmen, only the first three are shown.
        adapter.accept(viewModel.sportsmen.take(3).map { UserItem(it) })
        adapter.notifyDataSetChanged()
    }
}
