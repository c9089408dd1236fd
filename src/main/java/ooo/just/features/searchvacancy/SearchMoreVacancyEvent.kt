/*
 * Maps each pair of an Int and the view model to the same load-more request, ignoring both.
 */
package ooo.just.features.searchvacancy

object SearchMoreVacancyEvent :
    (Pair<Int, SearchVacancyView.ViewModel>) -> SearchVacancyView.UiEvent.SearchMoreVacancyRequested {

    override fun invoke(data: Pair<Int, SearchVacancyView.ViewModel>) =
        SearchVacancyView.UiEvent.SearchMoreVacancyRequested
}
