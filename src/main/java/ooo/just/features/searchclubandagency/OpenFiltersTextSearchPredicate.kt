/*
 * Returns true while text search is disabled in the given view model.
 */
package ooo.just.features.searchclubandagency

internal object OpenFiltersTextSearchPredicate : (SearchClubAndAgencyView.ViewModel) -> Boolean {
    override fun invoke(it: SearchClubAndAgencyView.ViewModel) = !it.textSearchEnabled
}
