/*
 * Turns a tapped sportsman alias into a UserProfileClicked event and pushes it into the view's
 * uiEvents.
 */
package ooo.just.features.clubprofile

internal class SportsmanClickListener(private val view: ClubProfileView) : (String) -> Unit {

    override fun invoke(alias: String) {
        view.uiEvents.accept(ClubProfileView.UiEvent.UserProfileClicked(alias))
    }
}
