/*
 * Maps a Unit click signal to the CandidatesClicked UI event object, ignoring the input.
 */
package ooo.just.features.clubprofile

import ooo.just.features.clubprofile.ClubProfileView.UiEvent

object CandidatesClickedMapper : (Unit) -> UiEvent.CandidatesClicked {
    override fun invoke(unit: Unit): UiEvent.CandidatesClicked = UiEvent.CandidatesClicked
}
