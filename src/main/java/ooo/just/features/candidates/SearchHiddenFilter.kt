/*
 * Returns true while search is hidden, which is the negation of the model's isSearchVisible flag.
 */
package ooo.just.features.candidates

internal object SearchHiddenFilter : (CandidatesView.ViewModel) -> Boolean {

    override fun invoke(it: CandidatesView.ViewModel) = !it.isSearchVisible

}
