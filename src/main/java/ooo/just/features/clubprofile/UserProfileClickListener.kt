/*
 * Forwards a tapped user's id to the view as a UserProfileClicked event on its uiEvents consumer.
 */
package ooo.just.features.clubprofile

import ooo.just.features.clubprofile.ClubProfileView.UiEvent

class UserProfileClickListener(
    private val view: ClubProfileView
) : (String) -> Unit {

    override fun invoke(userId: String) {
        view.uiEvents.accept(
            UiEvent.UserProfileClicked(userId)
        )
    }
}
