/*
 * Maps a toolbar back signal, which carries no data, to BackClicked.
 */
package ooo.just.features.csgocareercreate

internal object ToolbarBackMapper : (Unit) -> CsgoCareerCreateView.UiEvent.BackClicked {
    override fun invoke(it: Unit): CsgoCareerCreateView.UiEvent.BackClicked =
        CsgoCareerCreateView.UiEvent.BackClicked
}
