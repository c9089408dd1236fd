/*
 * Returns true only when the view model reports text search as disabled.
 */
package ooo.just.features.searchvacancy

internal object OpenFiltersToolbarTextSearchDisabledPredicate :
    (SearchVacancyView.ViewModel) -> Boolean {
    override fun invoke(model: SearchVacancyView.ViewModel) = !model.textSearchEnabled
}
