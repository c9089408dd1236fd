/*
 * Stateless navigation event that WebViewFragment sends the coordinator to close.
 */
package ooo.just.features.webview

import ooo.just.common.navigation.NavigationEvent

object CloseWebViewClick : NavigationEvent
