/*
 * Navigation events from the candidates screen: open a country picker, open a city picker for a
 * chosen country, and go back.
 */
package ooo.just.features.candidates

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class CandidatesNavigationEvent: NavigationEvent {

    class ChooseCountryClicked(val outEventId: String) : CandidatesNavigationEvent()
    class ChooseCityClicked(val outEventId: String, val country: CountryEntity) : CandidatesNavigationEvent()
    /**
     * A single object, since going back carries no data.
     */
    object BackClicked : CandidatesNavigationEvent()
}
