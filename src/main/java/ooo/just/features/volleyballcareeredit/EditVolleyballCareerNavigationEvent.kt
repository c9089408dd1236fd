/*
 * Navigation events the career editing screen can raise: closing itself, or opening league
 * selection.
 */
package ooo.just.features.volleyballcareeredit

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed interface EditVolleyballCareerNavigationEvent: NavigationEvent {
    object CloseCareer: EditVolleyballCareerNavigationEvent
    /**
     * Carries the event id for returning the choice; country and the professional flag may be
     * null.
     */
    class ChooseLeague(
        val outEventId: String,
        val country: CountryEntity?,
        val isProfessional: Boolean?,
    ): EditVolleyballCareerNavigationEvent
}
