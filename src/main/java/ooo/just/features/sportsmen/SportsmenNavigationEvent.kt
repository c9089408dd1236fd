/*
 * Navigation events for the sportsmen screen: going back, opening a user profile by alias, or
 * opening a given chat.
 */
package ooo.just.features.sportsmen

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.ChatEntity

sealed class SportsmenNavigationEvent : NavigationEvent {
    object BackClicked : SportsmenNavigationEvent()

    class UserProfileClicked(val alias: String) : SportsmenNavigationEvent()

    class Chat(val chat: ChatEntity) : SportsmenNavigationEvent()
}
