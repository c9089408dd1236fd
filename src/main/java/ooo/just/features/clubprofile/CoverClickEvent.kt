/*
 * Maps each Unit click signal to the single CoverClicked event object.
 */
package ooo.just.features.clubprofile

object CoverClickEvent: (Unit) -> ClubProfileView.UiEvent.CoverClicked {
    override fun invoke(unit: Unit) = ClubProfileView.UiEvent.CoverClicked
}
