/*
 * Navigation event sent when the manager position screen should be left.
 */
package ooo.just.features.managerposition

import ooo.just.common.navigation.NavigationEvent

object ManagerPositionBackClicked : NavigationEvent
