/*
 * Navigation events for the career editor: closing it, or choosing a league or rank, each choice
 * carrying an outEventId string.
 */
package ooo.just.features.lolcareeredit

import ooo.just.common.navigation.NavigationEvent

sealed class EditLeagueOfLegendsCareerNavigationEvent : NavigationEvent {
    object CloseCareer : EditLeagueOfLegendsCareerNavigationEvent()

    class ChooseLeague(val outEventId: String) : EditLeagueOfLegendsCareerNavigationEvent()

    class ChooseRank(val outEventId: String) : EditLeagueOfLegendsCareerNavigationEvent()
}
