/*
 * Navigation requests the create/edit ad screen can emit: going back, choosing a country, or
 * choosing a city within a given country. The two choice events carry an outgoing event id.
 */
package ooo.just.features.adscreateedit

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class CreateEditAdsNavigationEvent : NavigationEvent {
    object BackClicked : CreateEditAdsNavigationEvent()
    class ChooseCountryClicked(val outEventId: String) : CreateEditAdsNavigationEvent()
    class ChooseCityClicked(
        val outEventId: String,
        val country: CountryEntity,
    ) : CreateEditAdsNavigationEvent()
}
