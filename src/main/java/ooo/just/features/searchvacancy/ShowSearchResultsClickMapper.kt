package ooo.just.features.searchvacancy

/**
 * Maps any click to the single show-results event.
 */
object ShowSearchResultsClickMapper :
    (Unit) -> SearchVacancyView.UiEvent.ShowSearchResultsClicked {

    override fun invoke(p1: Unit) =
        SearchVacancyView.UiEvent.ShowSearchResultsClicked
}
