/*
 * Ignores its Unit input and returns the single SportsmenClicked event object on every call.
 */
package ooo.just.features.otherclubprofile

internal object SportsmenClickMapper : (Unit) -> OtherClubProfileView.UiEvent.SportsmenClicked {
    override fun invoke(it: Unit): OtherClubProfileView.UiEvent.SportsmenClicked {
        return OtherClubProfileView.UiEvent.SportsmenClicked
    }
}
