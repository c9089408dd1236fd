/*
 * Maps any Int to the single HideSearchResultsClicked event; the Int's value is ignored.
 */
package ooo.just.features.searchvacancy

internal object HideSearchResultsEvent :
        (Int) -> SearchVacancyView.UiEvent.HideSearchResultsClicked {
    override fun invoke(it: Int) = SearchVacancyView.UiEvent.HideSearchResultsClicked
}
