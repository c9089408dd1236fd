/*
 * Maps each Unit click signal to the single BackClicked UI event object.
 */
package ooo.just.features.edituserprofile

import ooo.just.features.edituserprofile.EditUserProfileView.UiEvent.BackClicked

internal object BackClickedMapper : (Unit) -> BackClicked {
    override fun invoke(from: Unit) = BackClicked
}
