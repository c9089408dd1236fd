/*
 * Turns any tournament click into TournamentsAllClicked on the view's event stream; which
 * tournament was clicked is not passed on.
 */
package ooo.just.features.userprofile.profile

import kotlin.Unit

import ooo.just.domain.entities.ads.TournamentEntity

internal class TournamentClickHandler(private val profileView: ProfileView) : (
  TournamentEntity) -> Unit {
  override fun invoke(tournament: TournamentEntity) {
    profileView.uiEvents.accept(ProfileView.UiEvent.TournamentsAllClicked)
  }
}
