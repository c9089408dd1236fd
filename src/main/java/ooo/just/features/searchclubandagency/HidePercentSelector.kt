/*
 * Reads the hidePercent flag out of a view model state.
 */
package ooo.just.features.searchclubandagency

internal object HidePercentSelector : (SearchClubAndAgencyView.ViewModel) -> Boolean {
    override fun invoke(it: SearchClubAndAgencyView.ViewModel) = it.hidePercent
}
