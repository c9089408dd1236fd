/*
 * True when the state has items and its results are not currently visible.
 */
package ooo.just.features.searchvacancy

object SearchResultsButtonShown : (SearchVacancyView.ViewModel) -> Boolean {

    override fun invoke(it: SearchVacancyView.ViewModel) =
        it.items.isNotEmpty() && it.resultsVisible.not()
}
