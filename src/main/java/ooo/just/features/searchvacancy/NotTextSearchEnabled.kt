/*
 * Returns true when the state's text search flag is off.
 */
package ooo.just.features.searchvacancy

object NotTextSearchEnabled :
    (SearchVacancyView.ViewModel) -> Boolean {
    override fun invoke(it: SearchVacancyView.ViewModel) =
        it.textSearchEnabled.not()
}
