/*
 * True only when the model has at least one item and results are hidden.
 */
package ooo.just.features.searchvacancy

internal object OpenFiltersVisibilityPredicate :
    (SearchVacancyView.ViewModel) -> Boolean {
    override fun invoke(model: SearchVacancyView.ViewModel) =
        model.items.isNotEmpty() && !model.resultsVisible
}
