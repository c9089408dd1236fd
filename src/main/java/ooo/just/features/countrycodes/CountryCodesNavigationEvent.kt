/*
 * Navigation events from the country codes screen; closing it is the only one.
 */
package ooo.just.features.countrycodes

import ooo.just.common.navigation.NavigationEvent

sealed class CountryCodesNavigationEvent : NavigationEvent {
    object CountryCodesClosed : CountryCodesNavigationEvent()
}
