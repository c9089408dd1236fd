/*
 * Maps a view model to its textSearchEnabled flag without changing it.
 */
package ooo.just.features.searchclubandagency

private object SearchGroupVisibility : (SearchClubAndAgencyView.ViewModel) -> Boolean {
    override fun invoke(it: SearchClubAndAgencyView.ViewModel) = it.textSearchEnabled
}
