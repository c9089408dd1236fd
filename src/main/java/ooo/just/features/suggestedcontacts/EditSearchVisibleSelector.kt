/*
 * Extracts the search visibility flag from a view model.
 */
package ooo.just.features.suggestedcontacts

import ooo.just.features.suggestedcontacts.SuggestedContactsView.ViewModel

internal object EditSearchVisibleSelector : (ViewModel) -> Boolean {

    override fun invoke(viewModel: ViewModel) = viewModel.isSearchVisible

}
