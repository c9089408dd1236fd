/*
 * Navigation events this screen can emit: two plain singletons for leaving or finishing, and rank
 * or league choices that each carry an outgoing event id.
 */
package ooo.just.features.overwatchcareercreate

import ooo.just.common.navigation.NavigationEvent

internal sealed class OverwatchCareerCreateNavigationEvent : NavigationEvent {
    object NavigatedBack : OverwatchCareerCreateNavigationEvent()
    object CareerCreated : OverwatchCareerCreateNavigationEvent()
    class ChooseRank(val outEventId: String) : OverwatchCareerCreateNavigationEvent()
    class ChooseLeague(val outEventId: String) : OverwatchCareerCreateNavigationEvent()
}
