/*
 * Maps a Unit click signal to TournamentsAllClicked, the same event TournamentsClickMapper emits.
 */
package ooo.just.features.userprofile.profile

internal object SeeAllTournamentsClickMapper : (Unit) -> ProfileView.UiEvent.TournamentsAllClicked {
    override fun invoke(value: Unit): ProfileView.UiEvent.TournamentsAllClicked {
        return ProfileView.UiEvent.TournamentsAllClicked
    }
}
