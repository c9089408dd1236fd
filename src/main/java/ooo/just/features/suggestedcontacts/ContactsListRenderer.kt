/*
 * Pushes a view model's items into the list adapter and redraws the list.
 */
package ooo.just.features.suggestedcontacts

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.features.suggestedcontacts.SuggestedContactsView.ViewModel

internal class ContactsListRenderer(
    private val adapter: HeterogeneousAdapter
) : (ViewModel) -> Unit {

    override fun invoke(viewModel: ViewModel) {
        // setItems replaces the adapter's content, so notifyDataSetChanged must follow to rebind
        // every visible row.
        adapter.setItems(viewModel.items)
        adapter.notifyDataSetChanged()
    }

}
