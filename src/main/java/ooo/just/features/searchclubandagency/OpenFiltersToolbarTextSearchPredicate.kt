/*
 * Yields true when the view model has text search turned off, false otherwise.
 */
package ooo.just.features.searchclubandagency

internal object OpenFiltersToolbarTextSearchPredicate : (SearchClubAndAgencyView.ViewModel) -> Boolean {
    override fun invoke(it: SearchClubAndAgencyView.ViewModel) = !it.textSearchEnabled
}
