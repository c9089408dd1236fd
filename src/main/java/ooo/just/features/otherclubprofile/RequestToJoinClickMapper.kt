/*
 * Ignores the Unit click input and returns the single RequestToJoinToClubClicked event object on
 * every call.
 */
package ooo.just.features.otherclubprofile

internal object RequestToJoinClickMapper : (Unit) -> (OtherClubProfileView.UiEvent.RequestToJoinToClubClicked) {
    override fun invoke(it: Unit): OtherClubProfileView.UiEvent.RequestToJoinToClubClicked {
        return OtherClubProfileView.UiEvent.RequestToJoinToClubClicked
    }
}
