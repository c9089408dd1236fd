/*
 * Forwards a clicked sportsman's user id to the profile view's uiEvents as a UserProfileClicked
 * event.
 */
package ooo.just.features.otherclubprofile

internal class SportsmanProfileClickHandler(private val profileView: OtherClubProfileView) :
    (String) -> Unit {
    override fun invoke(userId: String) {
        profileView.uiEvents.accept(
            OtherClubProfileView.UiEvent.UserProfileClicked(
                userId
            )
        )
    }
}
