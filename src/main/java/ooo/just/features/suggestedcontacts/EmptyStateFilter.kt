/*
 * Accepts a view model that is empty and not loading; an empty but loading state fails.
 */
package ooo.just.features.suggestedcontacts

import ooo.just.features.suggestedcontacts.SuggestedContactsView.ViewModel

internal object EmptyStateFilter : (ViewModel) -> Boolean {

    override fun invoke(viewModel: ViewModel) = viewModel.isEmpty && !viewModel.isLoading

}
