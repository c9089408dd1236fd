package ooo.just.features.searchtournaments

object HideSearchResultsMapper : (Int) -> SearchTournamentsView.UiEvent.HideSearchResultsClicked {
    override fun invoke(p1: Int): SearchTournamentsView.UiEvent.HideSearchResultsClicked {
        // The state value is ignored; every call yields the same singleton event.
        return SearchTournamentsView.UiEvent.HideSearchResultsClicked
    }
}
