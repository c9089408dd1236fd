/*
 * Maps each Unit click signal to the ShowSearchResultsClicked UI event object.
 */
package ooo.just.features.searchvacancy

object ShowSearchResultsClickMapper :
    (Unit) -> SearchVacancyView.UiEvent.ShowSearchResultsClicked {

    override fun invoke(unit: Unit) =
        SearchVacancyView.UiEvent.ShowSearchResultsClicked
}
