/*
 * Maps a Unit click signal to TournamentsAllClicked, identical in effect to
 * SeeAllTournamentsClickMapper.
 */
package ooo.just.features.userprofile.profile

internal object TournamentsClickMapper :
    (Unit) -> ProfileView.UiEvent.TournamentsAllClicked {
    override fun invoke(value: Unit): ProfileView.UiEvent.TournamentsAllClicked {
        return ProfileView.UiEvent.TournamentsAllClicked
    }
}
