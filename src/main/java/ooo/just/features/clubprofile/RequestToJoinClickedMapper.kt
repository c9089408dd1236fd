/*
 * Maps a Unit click signal to the RequestToJoinToClubClicked UI event, ignoring the input value
 * entirely.
 */
package ooo.just.features.clubprofile

import ooo.just.features.clubprofile.ClubProfileView.UiEvent

object RequestToJoinClickedMapper : (Unit) -> UiEvent.RequestToJoinToClubClicked {
    override fun invoke(unit: Unit): UiEvent.RequestToJoinToClubClicked =
        UiEvent.RequestToJoinToClubClicked
}
