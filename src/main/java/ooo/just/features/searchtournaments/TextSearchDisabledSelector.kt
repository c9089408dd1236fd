/*
 * Returns the inverse of textSearchEnabled, so true means text search is off for this model.
 */
package ooo.just.features.searchtournaments

/**
 * Выделение !([SearchTournamentsView.ViewModel.textSearchEnabled])
 */
object TextSearchDisabledSelector : (SearchTournamentsView.ViewModel) -> Boolean {
    override fun invoke(viewModel: SearchTournamentsView.ViewModel): Boolean {
        return !viewModel.textSearchEnabled
    }
}
