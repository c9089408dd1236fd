/*
 * Holds true only when the view model's textSearchEnabled flag is false.
 */
package ooo.just.features.searchvacancy

internal object OpenFiltersTextSearchDisabledPredicate :
    (SearchVacancyView.ViewModel) -> Boolean {
    override fun invoke(model: SearchVacancyView.ViewModel) = !model.textSearchEnabled
}
