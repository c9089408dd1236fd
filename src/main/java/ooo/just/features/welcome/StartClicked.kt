package ooo.just.features.welcome

import ooo.just.common.navigation.NavigationEvent

/**
 * Emitted when the welcome start button is tapped; it carries no data.
 */
object StartClicked : NavigationEvent
