/*
 * Wraps each chosen tournament in a TournamentSelected event and pushes it into the view's
 * uiEvents consumer.
 */
package ooo.just.features.searchtournaments

import ooo.just.domain.entities.ads.TournamentEntity

class TournamentSelectionHandler(private val view: SearchTournamentsView) : (TournamentEntity) -> Unit {
    override fun invoke(tournament: TournamentEntity) {
        view.uiEvents.accept(
            SearchTournamentsView.UiEvent.TournamentSelected(tournament)
        )
    }
}
