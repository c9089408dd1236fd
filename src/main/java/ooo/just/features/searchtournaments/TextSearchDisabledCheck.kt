/*
 * Returns true when the ViewModel has text search disabled, the negation of textSearchEnabled.
 */
package ooo.just.features.searchtournaments

import ooo.just.features.searchtournaments.SearchTournamentsView.ViewModel

internal object TextSearchDisabledCheck : (ViewModel) -> Boolean {
    override fun invoke(viewModel: ViewModel): Boolean {
        return !viewModel.textSearchEnabled
    }
}
