/*
 * Maps each Unit click signal to the single EmailClicked UI event object.
 */
package ooo.just.features.edituserprofile

import ooo.just.features.edituserprofile.EditUserProfileView.UiEvent.EmailClicked

internal object EmailClickedMapper : (Unit) -> EmailClicked {
    override fun invoke(from: Unit) = EmailClicked
}
