/*
 * Maps each Unit click signal to the single EditBioClicked UI event object.
 */
package ooo.just.features.edituserprofile

import ooo.just.features.edituserprofile.EditUserProfileView.UiEvent.EditBioClicked

internal object BioClickedMapper : (Unit) -> EditBioClicked {
    override fun invoke(from: Unit) = EditBioClicked
}
