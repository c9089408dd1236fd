package ooo.just.features.description

import ooo.just.common.navigation.NavigationEvent

/**
 * Singleton navigation event sent to the Coordinator when the description screen's back action
 * fires.
 */
object DescriptionNavigateBackClicked : NavigationEvent
