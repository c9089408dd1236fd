/*
 * The button shows only when results exist and are not yet visible.
 */
package ooo.just.features.searchclubandagency

internal object ShowButtonVisibility : (SearchClubAndAgencyView.ViewModel) -> Boolean {
    override fun invoke(it: SearchClubAndAgencyView.ViewModel) = it.items.isNotEmpty() && !it.resultsVisible
}
