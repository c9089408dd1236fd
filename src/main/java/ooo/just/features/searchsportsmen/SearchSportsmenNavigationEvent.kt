/*
 * Navigation events from the sportsmen search: one opens filters with the discipline, current
 * filter, professional flag, and outgoing and inbound event ids; the other opens a sportsman's
 * profile.
 */
package ooo.just.features.searchsportsmen

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.search.SearchSportsmenFilterEntity

sealed interface SearchSportsmenNavigationEvent : NavigationEvent {
    class OpenFiltersClicked(
        val discipline: JustDisciplineEntity,
        val filter: SearchSportsmenFilterEntity,
        val isUserProfessional: Boolean,
        val outEventId: String,
        val inEventId: String
    ) : SearchSportsmenNavigationEvent
    class SportsmanProfileShown(val sportsman: UserEntity) : SearchSportsmenNavigationEvent
}
