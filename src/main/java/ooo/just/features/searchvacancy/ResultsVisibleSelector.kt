/*
 * Reads the resultsVisible flag from a search screen view model.
 */
package ooo.just.features.searchvacancy

internal object ResultsVisibleSelector : (SearchVacancyView.ViewModel) -> Boolean {
    override fun invoke(it: SearchVacancyView.ViewModel) = it.resultsVisible
}
