/*
 * Turns a click signal into the ShowMoreSportClub UI event, always returning that same object.
 */
package ooo.just.features.userprofile.profile

internal object ShowMoreSportClubMapper: (Unit)->  ProfileView.UiEvent.ShowMoreSportClub{
    override fun invoke(unit: Unit): ProfileView.UiEvent.ShowMoreSportClub {
        return ProfileView.UiEvent.ShowMoreSportClub
    }
}
