/*
 * Navigation events the sportsman profile screen emits: moving on with the finished profile, going
 * back, or opening country or city choice. The picker events carry an outEventId, and city choice
 * also needs the chosen country.
 */
package ooo.just.features.createsportsmanprofile

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.SportsmanProfileEntity

internal sealed class CreateSportsmanProfileNavigationEvent: NavigationEvent {

    class NextClicked(val sportsmanProfile: SportsmanProfileEntity): CreateSportsmanProfileNavigationEvent()

    object BackClicked: CreateSportsmanProfileNavigationEvent()

    class ChooseCountryClicked(val outEventId: String): CreateSportsmanProfileNavigationEvent()

    class ChooseCityClicked(
        val outEventId: String,
        val country: CountryEntity
    ): CreateSportsmanProfileNavigationEvent()
}
