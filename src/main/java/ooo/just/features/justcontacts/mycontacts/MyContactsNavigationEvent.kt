/*
 * Closed set of navigation events from the my-contacts screen; only ContactClicked carries data,
 * the chosen UserEntity.
 */
package ooo.just.features.justcontacts.mycontacts

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.UserEntity

sealed class MyContactsNavigationEvent : NavigationEvent {
    class ContactClicked(val contact: UserEntity) : MyContactsNavigationEvent()
    object SuggestedContactsClicked : MyContactsNavigationEvent()
    object InviteContactClicked : MyContactsNavigationEvent()
}
