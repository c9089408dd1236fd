/*
 * Maps a Unit emission to the BackClicked event, ignoring its input.
 */
package ooo.just.features.csgocareeredit

import ooo.just.features.csgocareeredit.EditCsgoCareerView.UiEvent.BackClicked

internal object ToBackClicked : (Unit) -> BackClicked {

    override fun invoke(unit: Unit) = BackClicked
}
