/*
 * Navigation events for the career editor: two carry an outgoing event id for a chooser screen,
 * and one closes the career.
 */
package ooo.just.features.overwatchcareeredit

import ooo.just.common.navigation.NavigationEvent

sealed class EditOverwatchCareerNavigationEvent : NavigationEvent {

    class ChooseRank(val outEventId: String) : EditOverwatchCareerNavigationEvent()

    class ChooseLeague(val outEventId: String) : EditOverwatchCareerNavigationEvent()

    object CloseCareer : EditOverwatchCareerNavigationEvent()
}
