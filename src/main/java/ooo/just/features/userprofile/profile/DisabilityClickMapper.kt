/*
 * Maps a Unit click signal to the DisabilityClicked event, whatever the input.
 */
package ooo.just.features.userprofile.profile

internal object DisabilityClickMapper : (Unit) -> ProfileView.UiEvent.DisabilityClicked {
    override fun invoke(value: Unit): ProfileView.UiEvent.DisabilityClicked {
        return ProfileView.UiEvent.DisabilityClicked
    }
}
