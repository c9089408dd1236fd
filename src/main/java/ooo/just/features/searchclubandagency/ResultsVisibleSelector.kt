/*
 * Reads the resultsVisible flag from a view model without changing it.
 */
package ooo.just.features.searchclubandagency

private object ResultsVisibleSelector : (SearchClubAndAgencyView.ViewModel) -> Boolean {
    override fun invoke(it: SearchClubAndAgencyView.ViewModel) = it.resultsVisible
}
