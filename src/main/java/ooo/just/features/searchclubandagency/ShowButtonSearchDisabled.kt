/*
 * True when text search is switched off in the given state.
 */
package ooo.just.features.searchclubandagency

internal object ShowButtonSearchDisabled : (SearchClubAndAgencyView.ViewModel) -> Boolean {
    override fun invoke(it: SearchClubAndAgencyView.ViewModel) = !it.textSearchEnabled
}
