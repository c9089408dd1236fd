/*
 * Maps a Unit click signal to the PhoneClicked event, ignoring the input.
 */
package ooo.just.features.userprofile.profile

internal object PhoneClickMapper : (Unit) -> ProfileView.UiEvent.PhoneClicked {
    override fun invoke(value: Unit): ProfileView.UiEvent.PhoneClicked {
        return ProfileView.UiEvent.PhoneClicked
    }
}
