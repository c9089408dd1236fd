/*
 * Returns the inverse of the model's textSearchEnabled flag.
 */
package ooo.just.features.searchvacancy

internal object TextSearchDisabledSelector : (SearchVacancyView.ViewModel) -> Boolean {
    override fun invoke(it: SearchVacancyView.ViewModel) = !it.textSearchEnabled
}
