/*
 * Replaces the adapter's items with the view model's sport clubs, then calls notifyDataSetChanged
 * so the whole list redraws.
 */
package ooo.just.features.userprofile.profile

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

internal class SportClubsListUpdater(
    private val adapter: HeterogeneousAdapter
) : (ProfileView.ViewModel) -> Unit {
    override fun invoke(vm: ProfileView.ViewModel) {
        adapter.accept(vm.sportClubs)
        adapter.notifyDataSetChanged()
    }
}
