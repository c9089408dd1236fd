/*
 * Maps any Unit input to the single TournamentsAllClicked event object.
 */
package ooo.just.features.userprofile.profile

internal object TournamentsAllClick :
    (Unit) -> ProfileView.UiEvent.TournamentsAllClicked {

    override fun invoke(unit: Unit): ProfileView.UiEvent.TournamentsAllClicked =
        ProfileView.UiEvent.TournamentsAllClicked
}
