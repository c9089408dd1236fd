/*
 * Navigation events from the single chat screen: going back, or opening a profile by alias.
 */
package ooo.just.features.singlechat

import ooo.just.common.navigation.NavigationEvent

sealed class SingleChatNavigationEvent : NavigationEvent {
    object NavigateBack : SingleChatNavigationEvent()

    class ShowProfile(val alias: String) : SingleChatNavigationEvent()
}
