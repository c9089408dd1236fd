/*
 * Navigation events the receipt screen sends: going back, or opening a URL.
 */
package ooo.just.features.receipt

import ooo.just.common.navigation.NavigationEvent

sealed interface ReceiptNavigationEvent : NavigationEvent {

    object NavigateBack : ReceiptNavigationEvent

    class OpenTwigs(val url: String) : ReceiptNavigationEvent
}
