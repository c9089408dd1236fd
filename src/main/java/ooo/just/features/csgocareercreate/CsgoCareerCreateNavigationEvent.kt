/*
 * Navigation outcomes this screen emits: back, career created, or opening a rank or league chooser
 * tagged with an outgoing event id.
 */
package ooo.just.features.csgocareercreate

import ooo.just.common.navigation.NavigationEvent

internal sealed class CsgoCareerCreateNavigationEvent : NavigationEvent {
    object NavigatedBack : CsgoCareerCreateNavigationEvent()
    object CareerCreated : CsgoCareerCreateNavigationEvent()
    class ChooseRank(val outEventId: String) : CsgoCareerCreateNavigationEvent()
    class ChooseLeague(val outEventId: String) : CsgoCareerCreateNavigationEvent()
}
