/*
 * Passes the view model's resultsVisible flag through unchanged; no other field of the model is
 * read.
 */
package ooo.just.features.searchtournaments

/**
 * Проверка [SearchTournamentsView.ViewModel.resultsVisible]
 */
object ResultsVisibleSelector : (SearchTournamentsView.ViewModel) -> Boolean {
    override fun invoke(viewModel: SearchTournamentsView.ViewModel): Boolean {
        return viewModel.resultsVisible
    }
}
