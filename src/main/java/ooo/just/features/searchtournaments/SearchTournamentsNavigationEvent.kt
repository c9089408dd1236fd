/*
 * Navigation events from tournament search: choosing a tournament, or opening filters with the
 * current filter and discipline.
 */
package ooo.just.features.searchtournaments

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.ads.TournamentEntity
import ooo.just.domain.entities.search.SearchTournamentFilterEntity

/**
 * Because the class is sealed, a when over these events can be exhaustive without an else branch.
 */
sealed class SearchTournamentsNavigationEvent : NavigationEvent {

    class TournamentsChosen(
        val outEventId: String,
        val tournament: TournamentEntity,
        val isSelf: Boolean
    ) : SearchTournamentsNavigationEvent()

    class OpenFiltersClicked(
        val filter: SearchTournamentFilterEntity,
        val discipline: JustDisciplineEntity,
        val outEventId: String,
        val inEventId: String
    ): SearchTournamentsNavigationEvent()
}
