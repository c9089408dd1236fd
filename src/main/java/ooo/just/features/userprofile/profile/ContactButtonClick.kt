/*
 * Turns any Unit click signal into the single ContactButtonClicked event object.
 */
package ooo.just.features.userprofile.profile

internal object ContactButtonClick : (Unit) -> ProfileView.UiEvent.ContactButtonClicked {

    override fun invoke(unit: Unit): ProfileView.UiEvent.ContactButtonClicked =
        ProfileView.UiEvent.ContactButtonClicked
}
