/*
 * Forwards a clicked manager's user id to the profile view's uiEvents as a UserProfileClicked
 * event.
 */
package ooo.just.features.otherclubprofile

internal class ManagerProfileClickHandler(private val profileView: OtherClubProfileView) :
    (String) -> Unit {
    override fun invoke(userId: String) {
        profileView.uiEvents.accept(
            OtherClubProfileView.UiEvent.UserProfileClicked(
                userId
            )
        )
    }
}
