/*
 * True only when the model has items and its results are not shown.
 */
package ooo.just.features.searchclubandagency

internal object OpenFiltersVisiblePredicate : (SearchClubAndAgencyView.ViewModel) -> Boolean {
    override fun invoke(it: SearchClubAndAgencyView.ViewModel) = it.items.isNotEmpty() && !it.resultsVisible
}
