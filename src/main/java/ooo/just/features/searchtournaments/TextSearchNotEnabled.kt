/*
 * Inverts the view model's textSearchEnabled flag, returning true when text search is off.
 */
package ooo.just.features.searchtournaments

internal object TextSearchNotEnabled : (SearchTournamentsView.ViewModel) -> Boolean {

    override fun invoke(viewState: SearchTournamentsView.ViewModel) = !viewState.textSearchEnabled
}
