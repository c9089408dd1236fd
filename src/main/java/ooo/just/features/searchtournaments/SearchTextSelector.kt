/*
 * Returns the model's searchText as is, without trimming or other changes.
 */
package ooo.just.features.searchtournaments

/**
 * Выделение текста поиска
 */
object SearchTextSelector : (SearchTournamentsView.ViewModel) -> String {
    override fun invoke(viewModel: SearchTournamentsView.ViewModel): String {
        return viewModel.searchText
    }
}
