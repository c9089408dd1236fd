/*
 * Maps any Unit input to the single OpenContactsScreenClicked event object.
 */
package ooo.just.features.userprofile.profile

internal object ContactsGroupClick :
    (Unit) -> ProfileView.UiEvent.OpenContactsScreenClicked {

    override fun invoke(unit: Unit): ProfileView.UiEvent.OpenContactsScreenClicked =
        ProfileView.UiEvent.OpenContactsScreenClicked
}
