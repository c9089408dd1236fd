/*
 * Navigation events this screen emits: choosing a rank or a league (each with an outbound event
 * id), finishing creation, or going back.
 */
package ooo.just.features.dota2careercreate

import ooo.just.common.navigation.NavigationEvent

sealed class Dota2CareerCreateNavigationEvent : NavigationEvent {

    class ChooseRank(
        val outEventId: String
    ) : Dota2CareerCreateNavigationEvent()

    object CareerCreated : Dota2CareerCreateNavigationEvent()

    class ChooseLeague(
        val outEventId: String
    ) : Dota2CareerCreateNavigationEvent()

    object NavigatedBack : Dota2CareerCreateNavigationEvent()

}
