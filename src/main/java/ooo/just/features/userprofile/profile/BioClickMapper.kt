/*
 * Turns a Unit click signal into the single ReviewBioClicked event object, ignoring the input.
 */
package ooo.just.features.userprofile.profile

internal object BioClickMapper : (Unit) -> ProfileView.UiEvent.ReviewBioClicked {
    override fun invoke(value: Unit): ProfileView.UiEvent.ReviewBioClicked {
        return ProfileView.UiEvent.ReviewBioClicked
    }
}
