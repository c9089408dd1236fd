/*
 * Turns any Unit value into the CountryClicked event object, which is the same instance each time.
 */
package ooo.just.features.edituserprofile

private object CountryClickedMapper :
    (Unit) -> EditUserProfileView.UiEvent.CountryClicked {
    override fun invoke(value: Unit): EditUserProfileView.UiEvent.CountryClicked =
        EditUserProfileView.UiEvent.CountryClicked
}
