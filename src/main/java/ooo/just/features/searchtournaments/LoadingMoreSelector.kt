/*
 * Returns the view model's isLoadingMore value as is; no other field of the model is consulted.
 */
package ooo.just.features.searchtournaments

/**
 * Проверка [SearchTournamentsView.ViewModel.isLoadingMore]
 */
object LoadingMoreSelector : (SearchTournamentsView.ViewModel) -> Boolean {
    override fun invoke(viewModel: SearchTournamentsView.ViewModel): Boolean {
        return viewModel.isLoadingMore
    }
}
