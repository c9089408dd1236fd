/*
 * Maps any Unit value to the single CityClicked event object, so every emission yields the same
 * instance.
 */
package ooo.just.features.edituserprofile

private object CityClickedMapper :
    (Unit) -> EditUserProfileView.UiEvent.CityClicked {
    override fun invoke(value: Unit): EditUserProfileView.UiEvent.CityClicked =
        EditUserProfileView.UiEvent.CityClicked
}
