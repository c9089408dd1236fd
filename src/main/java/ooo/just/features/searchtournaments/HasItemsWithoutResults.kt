/*
 * Returns true only when the ViewModel holds items while its results are not visible, and false
 * when items are empty.
 */
package ooo.just.features.searchtournaments

import ooo.just.features.searchtournaments.SearchTournamentsView.ViewModel

internal object HasItemsWithoutResults : (ViewModel) -> Boolean {
    override fun invoke(viewModel: ViewModel): Boolean {
        return viewModel.items.isNotEmpty() && !viewModel.resultsVisible
    }
}
