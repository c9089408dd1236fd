/*
 * Maps a Unit click signal to the SportsmenClicked UI event object, ignoring the input.
 */
package ooo.just.features.clubprofile

import ooo.just.features.clubprofile.ClubProfileView.UiEvent

object SportsmenClickedMapper : (Unit) -> UiEvent.SportsmenClicked {
    override fun invoke(unit: Unit): UiEvent.SportsmenClicked = UiEvent.SportsmenClicked
}
