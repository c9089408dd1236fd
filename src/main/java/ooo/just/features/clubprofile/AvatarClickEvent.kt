/*
 * Maps each Unit click signal to the single AvatarClicked event object.
 */
package ooo.just.features.clubprofile

object AvatarClickEvent: (Unit) -> ClubProfileView.UiEvent.AvatarClicked {
    override fun invoke(unit: Unit) = ClubProfileView.UiEvent.AvatarClicked
}
