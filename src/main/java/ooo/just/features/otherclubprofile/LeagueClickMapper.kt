/*
 * Ignores its Unit input and returns the single LeagueClicked event object on every call.
 */
package ooo.just.features.otherclubprofile

internal object LeagueClickMapper : (Unit) -> OtherClubProfileView.UiEvent.LeagueClicked {
    override fun invoke(it: Unit): OtherClubProfileView.UiEvent.LeagueClicked {
        return OtherClubProfileView.UiEvent.LeagueClicked
    }
}
