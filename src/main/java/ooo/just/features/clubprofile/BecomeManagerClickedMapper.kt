/*
 * Turns each Unit click signal into the BecomeManagerClicked UI event, ignoring the input value.
 */
package ooo.just.features.clubprofile

import ooo.just.features.clubprofile.ClubProfileView.UiEvent

object BecomeManagerClickedMapper : (Unit) -> UiEvent.BecomeManagerClicked {
    override fun invoke(unit: Unit): UiEvent.BecomeManagerClicked = UiEvent.BecomeManagerClicked
}
