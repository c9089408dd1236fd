package ooo.just.features.managersrequests

import ooo.just.common.navigation.NavigationEvent

/**
 * The only way out of the managers requests screen; it carries no data.
 */
object ManagersRequestsBackClicked : NavigationEvent
