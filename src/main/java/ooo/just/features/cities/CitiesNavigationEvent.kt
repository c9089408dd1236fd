/*
 * Navigation events leaving the city picker: either a chosen city, or going back without one.
 */
package ooo.just.features.cities

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CityEntity

sealed class CitiesNavigationEvent : NavigationEvent {

    class CitySelected(val city: CityEntity) : CitiesNavigationEvent()

    object NavigateBack : CitiesNavigationEvent()
}
