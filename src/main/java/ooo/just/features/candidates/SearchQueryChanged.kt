/*
 * Returns true when the new query differs from the model's searchQuery: "ab" against "ab" gives
 * false, and null against a non-null query gives true.
 */
package ooo.just.features.candidates

import kotlin.Pair

internal object SearchQueryChanged : (Pair<String?, CandidatesView.ViewModel>) -> Boolean {

    override fun invoke(pair: Pair<String?, CandidatesView.ViewModel>) =
        pair.first != pair.second.searchQuery

}
