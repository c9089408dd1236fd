/*
 * Accepts a view model only when its search field is hidden.
 */
package ooo.just.features.suggestedcontacts

import ooo.just.features.suggestedcontacts.SuggestedContactsView.ViewModel

internal object SortHiddenFilter : (ViewModel) -> Boolean {

    override fun invoke(viewModel: ViewModel) = viewModel.isSearchVisible.not()

}
