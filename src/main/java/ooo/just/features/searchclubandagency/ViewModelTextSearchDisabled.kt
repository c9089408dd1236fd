/*
 * Negates the view model's textSearchEnabled flag, so it is true when text search is off.
 */
package ooo.just.features.searchclubandagency

private object ViewModelTextSearchDisabled : (SearchClubAndAgencyView.ViewModel) -> Boolean {
    override fun invoke(it: SearchClubAndAgencyView.ViewModel) = !it.textSearchEnabled
}
