package ooo.just.features.searchtournaments

/**
 * Выделение !([SearchTournamentsView.ViewModel.textSearchEnabled])
 */
object TextSearchDisabledSelector : (SearchTournamentsView.ViewModel) -> Boolean {
    /**
     * True when text search is off; the negation of TextSearchEnabledSelector.
     */
    override fun invoke(p1: SearchTournamentsView.ViewModel): Boolean {
        return !p1.textSearchEnabled
    }
}
