/*
 * Reads the textSearchEnabled flag from a view model as is.
 */
package ooo.just.features.searchclubandagency

private object ViewModelTextSearchEnabled : (SearchClubAndAgencyView.ViewModel) -> Boolean {
    override fun invoke(it: SearchClubAndAgencyView.ViewModel) = it.textSearchEnabled
}
