/*
 * Navigation events that the create/edit tournament screen emits for navigation handling.
 */
package ooo.just.features.tournamentscreateedit

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class CreateEditTournamentsNavigationEvent : NavigationEvent {

  class ChooseCountryClicked(val outEventId: String) : CreateEditTournamentsNavigationEvent()

  /**
   * Besides the outgoing event id, this event carries the country for which a city is to be
   * chosen.
   */
  class ChooseCityClicked(val outEventId: String,
                          val country: CountryEntity) : CreateEditTournamentsNavigationEvent()

  object BackClicked : CreateEditTournamentsNavigationEvent()
}
