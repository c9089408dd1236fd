/*
 * Reports whether the ViewModel's items list is empty, returning true for an empty list.
 */
package ooo.just.features.searchtournaments

import ooo.just.features.searchtournaments.SearchTournamentsView.ViewModel

internal object ItemsEmptyCheck : (ViewModel) -> Boolean {
    override fun invoke(viewModel: ViewModel): Boolean {
        return viewModel.items.isEmpty()
    }
}
