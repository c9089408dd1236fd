/*
 * Maps a Unit click signal to the ManagersClicked UI event object, ignoring the input.
 */
package ooo.just.features.clubprofile

import ooo.just.features.clubprofile.ClubProfileView.UiEvent

object ManagersClickedMapper : (Unit) -> UiEvent.ManagersClicked {
    override fun invoke(unit: Unit): UiEvent.ManagersClicked = UiEvent.ManagersClicked
}
