/*
 * True when the given state has text search switched off.
 */
package ooo.just.features.searchclubandagency

internal object TextSearchDisabled : (SearchClubAndAgencyView.ViewModel) -> Boolean {
    override fun invoke(it: SearchClubAndAgencyView.ViewModel) = !it.textSearchEnabled
}
