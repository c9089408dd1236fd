/*
 * Maps a Unit click signal to the single CompleteClicked event and ignores its input.
 */
package ooo.just.features.csgocareercreate

internal object ButtonCompleteMapper : (Unit) -> CsgoCareerCreateView.UiEvent.CompleteClicked {
    override fun invoke(it: Unit): CsgoCareerCreateView.UiEvent.CompleteClicked =
        CsgoCareerCreateView.UiEvent.CompleteClicked
}
