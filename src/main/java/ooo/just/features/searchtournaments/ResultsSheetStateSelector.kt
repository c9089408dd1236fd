/*
 * Yields 4 only when the model has items and resultsVisible is true; e.g. empty items with
 * resultsVisible true gives 5.
 */
package ooo.just.features.searchtournaments

/**
 * Выбор состояния шторки результатов поиска
 */
object ResultsSheetStateSelector : (SearchTournamentsView.ViewModel) -> Int {
    override fun invoke(viewModel: SearchTournamentsView.ViewModel): Int {
        // 4 — STATE_COLLAPSED, 5 — STATE_HIDDEN
        return if (viewModel.items.isNotEmpty() && viewModel.resultsVisible)
            4
        else
            5
    }
}
