/*
 * Reads the isLoadingMore flag out of a view model state.
 */
package ooo.just.features.searchclubandagency

internal object LoadingMoreSelector : (SearchClubAndAgencyView.ViewModel) -> Boolean {
    override fun invoke(it: SearchClubAndAgencyView.ViewModel) = it.isLoadingMore
}
