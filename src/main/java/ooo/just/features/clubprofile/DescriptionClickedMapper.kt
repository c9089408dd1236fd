/*
 * Maps a Unit click signal to the DescriptionClicked UI event, ignoring its input.
 */
package ooo.just.features.clubprofile

import ooo.just.features.clubprofile.ClubProfileView.UiEvent

object DescriptionClickedMapper : (Unit) -> UiEvent.DescriptionClicked {
    override fun invoke(unit: Unit) = UiEvent.DescriptionClicked
}
