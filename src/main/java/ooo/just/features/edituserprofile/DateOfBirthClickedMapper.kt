/*
 * Converts any Unit value into the DateOfBirthClicked event object, which is always the same
 * instance.
 */
package ooo.just.features.edituserprofile

private object DateOfBirthClickedMapper :
    (Unit) -> EditUserProfileView.UiEvent.DateOfBirthClicked {
    override fun invoke(value: Unit): EditUserProfileView.UiEvent.DateOfBirthClicked =
        EditUserProfileView.UiEvent.DateOfBirthClicked
}
