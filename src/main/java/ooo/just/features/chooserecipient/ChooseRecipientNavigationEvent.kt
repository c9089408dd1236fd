/*
 * Navigation events this screen emits: going back, or carrying the chosen user.
 */
package ooo.just.features.chooserecipient

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.UserEntity

sealed class ChooseRecipientNavigationEvent : NavigationEvent {
    object BackClicked : ChooseRecipientNavigationEvent()
    class RecipientSelected(val recipient: UserEntity) : ChooseRecipientNavigationEvent()
}
