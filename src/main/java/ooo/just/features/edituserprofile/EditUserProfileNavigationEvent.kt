/*
 * A sealed set of navigation events raised by the edit-profile screen, so a when over them can
 * cover every case. Each class carries an outEventId, while the objects carry no data.
 */
package ooo.just.features.edituserprofile

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.CountryEntity

sealed class EditUserProfileNavigationEvent : NavigationEvent {
    object BackClicked : EditUserProfileNavigationEvent()
    class BioClicked(val bio:String, val outEventId: String) : EditUserProfileNavigationEvent()
    class EmailClicked(val email: String, val outEventId: String) : EditUserProfileNavigationEvent()
    class PhoneClicked(val outEventId: String) : EditUserProfileNavigationEvent()
    class ChooseCountryClicked(val outEventId: String) : EditUserProfileNavigationEvent()
    /**
     * Also carries the chosen country.
     */
    class ChooseCityClicked(val outEventId: String, val country: CountryEntity) : EditUserProfileNavigationEvent()
    object PhoneChanged : EditUserProfileNavigationEvent()
}
