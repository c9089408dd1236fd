/*
 * Ignores its Unit input and returns the single ManagersClicked event object on every call.
 */
package ooo.just.features.otherclubprofile

internal object ManagersClickMapper : (Unit) -> OtherClubProfileView.UiEvent.ManagersClicked {
    override fun invoke(it: Unit): OtherClubProfileView.UiEvent.ManagersClicked {
        return OtherClubProfileView.UiEvent.ManagersClicked
    }
}
