/*
 * Maps each Unit click signal to the single GenderClicked UI event object.
 */
package ooo.just.features.edituserprofile

import ooo.just.features.edituserprofile.EditUserProfileView.UiEvent.GenderClicked

internal object GenderClickedMapper : (Unit) -> GenderClicked {
    override fun invoke(from: Unit) = GenderClicked
}
