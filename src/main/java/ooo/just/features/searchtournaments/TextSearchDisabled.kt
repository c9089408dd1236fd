/*
 * Returns true when the view model says text search is off.
 */
package ooo.just.features.searchtournaments

internal object TextSearchDisabled : (SearchTournamentsView.ViewModel) -> Boolean {
    override fun invoke(viewState: SearchTournamentsView.ViewModel) = !viewState.textSearchEnabled
}
