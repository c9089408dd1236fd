package ooo.just.features.searchtournaments

/**
 * Выделение [SearchTournamentsView.ViewModel.textSearchEnabled]
 */
object TextSearchEnabledSelector : (SearchTournamentsView.ViewModel) -> Boolean {
    /**
     * Exact inverse of TextSearchDisabledSelector; both read textSearchEnabled.
     */
    override fun invoke(p1: SearchTournamentsView.ViewModel): Boolean {
        return p1.textSearchEnabled
    }
}
