package ooo.just.features.searchtournaments

/**
 * Выбор состояния шторки результатов поиска
 */
object ResultsSheetStateSelector : (SearchTournamentsView.ViewModel) -> Int {
    override fun invoke(p1: SearchTournamentsView.ViewModel): Int {
        // 4 — STATE_COLLAPSED, 5 — STATE_HIDDEN
        return if (p1.items.isNotEmpty() && p1.resultsVisible)
            4
        else
            5
    }
}
