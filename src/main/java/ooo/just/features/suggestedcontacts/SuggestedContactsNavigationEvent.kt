/*
 * Navigation events from the suggested-contacts screen: going back, or opening a tapped contact,
 * which carries the chosen user.
 */
package ooo.just.features.suggestedcontacts

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.UserEntity

sealed class SuggestedContactsNavigationEvent : NavigationEvent {

    object BackClicked : SuggestedContactsNavigationEvent()

    class ContactClicked(val contact: UserEntity) : SuggestedContactsNavigationEvent()
}
