package ooo.just.features.clubslist

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.SportClubEntity

/**
 * All possible navigation paths out of the clubs list.
 */
sealed class ClubsListNavigationEvent : NavigationEvent {
    /**
     * A single instance, because this event carries no data.
     */
    object BackClicked : ClubsListNavigationEvent()

    /**
     * Pairs the clicked club with the outEventId given to ClubsListBindings.
     */
    class SportClubsClick(
        val outEventId: String,
        val sportClub: SportClubEntity
    ) : ClubsListNavigationEvent()
}
