/*
 * Closed set of navigation events for career creation: going back, career created, and choosing a
 * league or rank, where each choice carries an outEventId.
 */
package ooo.just.features.valorantcareercreate

import ooo.just.common.navigation.NavigationEvent

sealed class ValorantCareerCreateNavigationEvent : NavigationEvent {

    object NavigatedBack : ValorantCareerCreateNavigationEvent()

    object CareerCreated : ValorantCareerCreateNavigationEvent()

    class ChooseLeague(val outEventId: String) : ValorantCareerCreateNavigationEvent()

    class ChooseRank(val outEventId: String) : ValorantCareerCreateNavigationEvent()
}
