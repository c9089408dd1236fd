/*
 * Maps each Unit click signal to the single PhoneClicked UI event object.
 */
package ooo.just.features.edituserprofile

import ooo.just.features.edituserprofile.EditUserProfileView.UiEvent.PhoneClicked

internal object PhoneClickedMapper : (Unit) -> PhoneClicked {
    override fun invoke(from: Unit) = PhoneClicked
}
