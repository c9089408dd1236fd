/*
 * Maps any Int and view model pair to the single SearchMoreTournamentsRequested event; neither
 * value in the pair is read.
 */
package ooo.just.features.searchtournaments

internal object SearchMoreRequestEvent : (Pair<Int, SearchTournamentsView.ViewModel>) -> SearchTournamentsView.UiEvent.SearchMoreTournamentsRequested {

    override fun invoke(viewState: Pair<Int, SearchTournamentsView.ViewModel>) =
        SearchTournamentsView.UiEvent.SearchMoreTournamentsRequested
}
