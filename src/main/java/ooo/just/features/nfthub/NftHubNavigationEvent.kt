/*
 * Navigation events for the hub: going back, or opening how-to-play content at a URL.
 */
package ooo.just.features.nfthub

import ooo.just.common.navigation.NavigationEvent

sealed interface NftHubNavigationEvent : NavigationEvent {

    object NavigateBack: NftHubNavigationEvent

    class OpenHowToPlay(val url: String) : NftHubNavigationEvent
}
