/*
 * Navigation events from the tournaments list: going back, starting a new tournament, or opening
 * one, the latter two carrying the outgoing event id and user.
 */
package ooo.just.features.tournamentslist

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.ads.TournamentEntity

sealed class TournamentsListNavigationEvent : NavigationEvent {
    object BackClicked : TournamentsListNavigationEvent()

    class NewTournamentClicked(
        val outEventId: String,
        val user: UserEntity
    ) : TournamentsListNavigationEvent()

    class TournamentClick(
        val outEventId: String,
        val user: UserEntity,
        val tournamentEntity: TournamentEntity,
        val isSelf: Boolean
    ) : TournamentsListNavigationEvent()
}
