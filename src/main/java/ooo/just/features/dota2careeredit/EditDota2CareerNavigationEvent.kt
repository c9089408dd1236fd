/*
 * Navigation events leaving the career editor: the league and rank choosers each carry an
 * outEventId string, while CloseCareer holds no data.
 */
package ooo.just.features.dota2careeredit

import ooo.just.common.navigation.NavigationEvent

sealed class EditDota2CareerNavigationEvent : NavigationEvent {

    class ChooseLeague(val outEventId: String) : EditDota2CareerNavigationEvent()

    class ChooseRank(val outEventId: String) : EditDota2CareerNavigationEvent()

    object CloseCareer : EditDota2CareerNavigationEvent()
}
