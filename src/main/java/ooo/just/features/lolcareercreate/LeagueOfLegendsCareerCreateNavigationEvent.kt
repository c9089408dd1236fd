/*
 * Lists the navigation events the feature can emit: going back, finishing career creation, and
 * asking to choose a rank or a league, each tagged with an outEventId string.
 */
package ooo.just.features.lolcareercreate

import ooo.just.common.navigation.NavigationEvent

sealed class LeagueOfLegendsCareerCreateNavigationEvent : NavigationEvent {
    object NavigatedBack : LeagueOfLegendsCareerCreateNavigationEvent()
    object CareerCreated : LeagueOfLegendsCareerCreateNavigationEvent()
    class ChooseRank(val outEventId: String) : LeagueOfLegendsCareerCreateNavigationEvent()
    class ChooseLeague(val outEventId: String) : LeagueOfLegendsCareerCreateNavigationEvent()
}
