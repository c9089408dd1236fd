/*
 * Reads only the loading flag out of a view model.
 */
package ooo.just.features.suggestedcontacts

import ooo.just.features.suggestedcontacts.SuggestedContactsView.ViewModel

internal object ContactsLoadingSelector : (ViewModel) -> Boolean {

    override fun invoke(viewModel: ViewModel) = viewModel.isLoading

}
