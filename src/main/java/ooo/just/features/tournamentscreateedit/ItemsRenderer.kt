/*
 * Renders a view model by pushing its items into the heterogeneous adapter and then redrawing the
 * whole list with notifyDataSetChanged.
 */
package ooo.just.features.tournamentscreateedit

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

internal class ItemsRenderer(
    private val adapter: HeterogeneousAdapter,
) : (CreateEditTournamentsView.ViewModel) -> Unit {

    override fun invoke(model: CreateEditTournamentsView.ViewModel) {

        adapter.accept(model.items)
        adapter.notifyDataSetChanged()
    }
}
