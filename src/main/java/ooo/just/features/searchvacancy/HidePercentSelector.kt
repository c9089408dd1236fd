/*
 * Reads the hidePercent flag out of a view-model state, unchanged.
 */
package ooo.just.features.searchvacancy

object HidePercentSelector : (SearchVacancyView.ViewModel) -> Boolean {

    override fun invoke(it: SearchVacancyView.ViewModel) =
        it.hidePercent
}
