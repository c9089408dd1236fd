/*
 * Reads the searchText string from a search screen view model.
 */
package ooo.just.features.searchvacancy

internal object SearchTextSelector :
        (SearchVacancyView.ViewModel) -> String {
    override fun invoke(it: SearchVacancyView.ViewModel) = it.searchText
}
