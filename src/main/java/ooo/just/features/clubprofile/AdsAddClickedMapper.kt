/*
 * Maps a Unit click signal to the AdsAddClicked UI event, ignoring its input.
 */
package ooo.just.features.clubprofile

import ooo.just.features.clubprofile.ClubProfileView.UiEvent

object AdsAddClickedMapper : (Unit) -> UiEvent.AdsAddClicked {
    override fun invoke(unit: Unit): UiEvent.AdsAddClicked = UiEvent.AdsAddClicked
}
