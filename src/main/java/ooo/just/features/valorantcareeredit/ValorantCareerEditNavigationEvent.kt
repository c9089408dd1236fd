/*
 * Navigation events this screen can emit: closing the career, or choosing a rank or league, where
 * each choose event carries an outEventId string.
 */
package ooo.just.features.valorantcareeredit

import ooo.just.common.navigation.NavigationEvent

sealed class ValorantCareerEditNavigationEvent : NavigationEvent {

    object CloseCareer : ValorantCareerEditNavigationEvent()

    class ChooseRank(
            val outEventId: String
    ) : ValorantCareerEditNavigationEvent()

    class ChooseLeague(
            val outEventId: String
    ) : ValorantCareerEditNavigationEvent()
}
