/*
 * Counts the contact list as visible when it has items or is still loading.
 */
package ooo.just.features.suggestedcontacts

import ooo.just.features.suggestedcontacts.SuggestedContactsView.ViewModel

internal object ContactsVisibleSelector : (ViewModel) -> Boolean {

    override fun invoke(viewModel: ViewModel) = viewModel.items.isNotEmpty() || viewModel.isLoading

}
