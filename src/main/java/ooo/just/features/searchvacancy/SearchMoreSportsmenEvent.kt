package ooo.just.features.searchvacancy

/**
 * Maps any load-more pair to the one request event; the input is not read.
 */
object SearchMoreSportsmenEvent :
    (Pair<Int, SearchVacancyView.ViewModel>) -> SearchVacancyView.UiEvent.SearchMoreSportsmenRequested {

    override fun invoke(data: Pair<Int, SearchVacancyView.ViewModel>) =
        SearchVacancyView.UiEvent.SearchMoreSportsmenRequested
}
