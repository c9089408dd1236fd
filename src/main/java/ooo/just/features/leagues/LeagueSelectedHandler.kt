/*
 * Forwards a chosen league to the view as a league-selected UI event.
 */
package ooo.just.features.leagues

import ooo.just.domain.entities.LeagueEntity

internal fun LeagueSelectedHandler(leaguesView: LeaguesView) = { selectedLeague: LeagueEntity ->
    leaguesView.uiEvents.accept(LeaguesView.UiEvent.LeagueSelected(selectedLeague))
}
