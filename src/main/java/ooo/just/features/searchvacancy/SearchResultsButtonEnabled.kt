/*
 * Returns true while the state's text search flag is off, the same test as NotTextSearchEnabled.
 */
package ooo.just.features.searchvacancy

object SearchResultsButtonEnabled :
    (SearchVacancyView.ViewModel) -> Boolean {

    override fun invoke(it: SearchVacancyView.ViewModel) =
        it.textSearchEnabled.not()
}
