/*
 * Sealed set of two leagues navigation events, letting `when` checks stay exhaustive.
 */
package ooo.just.features.leagues

import ooo.just.common.navigation.NavigationEvent

sealed class LeaguesNavigationEvent : NavigationEvent {

    object LeagueSelected : LeaguesNavigationEvent()

    object LeaguesClosed : LeaguesNavigationEvent()
}
