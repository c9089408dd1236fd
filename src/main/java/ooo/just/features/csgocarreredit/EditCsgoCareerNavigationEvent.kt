/*
 * Navigation requests from career editing: league and rank pickers carry the id for their reply,
 * plus closing.
 */
package ooo.just.features.csgocarreredit

import ooo.just.common.navigation.NavigationEvent

sealed class EditCsgoCareerNavigationEvent : NavigationEvent {

    class ChooseLeague(
        val outEventId: String
    ) : EditCsgoCareerNavigationEvent()

    class ChooseRank(
        val outEventId: String
    ) : EditCsgoCareerNavigationEvent()

    object CloseCareer : EditCsgoCareerNavigationEvent()
}
