/*
 * Maps any Unit emission, such as a click signal, to the single BackClicked event.
 */
package ooo.just.features.candidates

internal object BackClickedMapper : (Unit) -> CandidatesView.UiEvent.BackClicked {

    override fun invoke(it: Unit) = CandidatesView.UiEvent.BackClicked

}
