/*
 * Applies the same test as TextSearchDisabledCheck, returning true whenever text search is
 * disabled in the ViewModel.
 */
package ooo.just.features.searchtournaments

import ooo.just.features.searchtournaments.SearchTournamentsView.ViewModel

internal object ToolbarTextSearchDisabledCheck : (ViewModel) -> Boolean {
    override fun invoke(viewModel: ViewModel): Boolean {
        return !viewModel.textSearchEnabled
    }
}
