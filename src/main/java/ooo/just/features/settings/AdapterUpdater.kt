/*
 * Pushes a view model's item list into the shared adapter, then redraws every row in full.
 */
package ooo.just.features.settings

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

internal class AdapterUpdater(private val adapter: HeterogeneousAdapter) :
    (SettingsView.ViewModel) -> Unit {
    override fun invoke(viewModel: SettingsView.ViewModel) {
        adapter.accept(viewModel.items)
        adapter.notifyDataSetChanged()
    }
}
