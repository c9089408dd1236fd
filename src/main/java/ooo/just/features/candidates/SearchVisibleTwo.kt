/*
 * Returns the model's isSearchVisible flag unchanged, for use as a predicate or mapper.
 */
package ooo.just.features.candidates

internal object SearchVisibleTwo : (CandidatesView.ViewModel) -> Boolean {

    override fun invoke(it: CandidatesView.ViewModel) = it.isSearchVisible

}
