/*
 * Builds a SearchTextChanged event from the pair's text, its first element; the paired view model
 * is ignored.
 */
package ooo.just.features.searchclubandagency

import kotlin.Pair

private object SearchTextChangedMapper :
    (Pair<String, SearchClubAndAgencyView.ViewModel>) ->
    SearchClubAndAgencyView.UiEvent.SearchTextChanged {
    override fun invoke(pair: Pair<String, SearchClubAndAgencyView.ViewModel>) =
        SearchClubAndAgencyView.UiEvent.SearchTextChanged(pair.first)
}
