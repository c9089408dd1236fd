/*
 * Maps a Unit click signal to the LeagueClicked UI event, ignoring its input.
 */
package ooo.just.features.clubprofile

import ooo.just.features.clubprofile.ClubProfileView.UiEvent

object LeagueClickedMapper : (Unit) -> UiEvent.LeagueClicked {
    override fun invoke(unit: Unit): UiEvent.LeagueClicked = UiEvent.LeagueClicked
}
