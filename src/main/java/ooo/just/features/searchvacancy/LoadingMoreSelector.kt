/*
 * Reads the isLoadingMore flag from a search screen view model.
 */
package ooo.just.features.searchvacancy

internal object LoadingMoreSelector : (SearchVacancyView.ViewModel) -> Boolean {
    override fun invoke(it: SearchVacancyView.ViewModel) = it.isLoadingMore
}
