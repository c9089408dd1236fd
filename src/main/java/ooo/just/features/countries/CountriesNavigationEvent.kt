/*
 * Navigation events raised by the countries screen: a chosen country or a request to go back.
 */
package ooo.just.features.countries

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class CountriesNavigationEvent : NavigationEvent {

    class CountrySelected(val country: CountryEntity) : CountriesNavigationEvent()

    object NavigateBack : CountriesNavigationEvent()
}
