/*
 * Navigation events the basketball career editor can emit: closing the career screen or opening
 * league selection.
 */
package ooo.just.features.basketballcareeredit

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class EditBasketballCareerNavigationEvent : NavigationEvent {
    object CloseCareer : EditBasketballCareerNavigationEvent()
    /**
     * outEventId is passed through unchanged; country and isProfessional may each be null.
     */
    class ChooseLeague(
        val outEventId: String,
        val country: CountryEntity?,
        val isProfessional: Boolean?
    ) : EditBasketballCareerNavigationEvent()
}
