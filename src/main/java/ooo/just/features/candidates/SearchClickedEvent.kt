/*
 * Builds a SearchCandidatesClicked event from the query in the pair and ignores the ViewModel. A
 * null query throws NullPointerException at the non-null assertion.
 */
package ooo.just.features.candidates

import kotlin.Pair

internal object SearchClickedEvent :
    (Pair<String?, CandidatesView.ViewModel>) -> CandidatesView.UiEvent.SearchCandidatesClicked {

    override fun invoke(pair: Pair<String?, CandidatesView.ViewModel>) =
        CandidatesView.UiEvent.SearchCandidatesClicked(pair.first!!)

}
