/*
 * True when the pair's text differs from the paired view model's searchText.
 */
package ooo.just.features.searchclubandagency

import kotlin.Pair

private object SearchTextDiffers : (Pair<String, SearchClubAndAgencyView.ViewModel>) -> Boolean {
    override fun invoke(pair: Pair<String, SearchClubAndAgencyView.ViewModel>) = pair.first != pair.second.searchText
}
