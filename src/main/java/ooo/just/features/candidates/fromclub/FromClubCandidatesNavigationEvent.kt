/*
 * Navigation events that the from-club candidates screen can emit.
 */
package ooo.just.features.candidates.fromclub

import ooo.just.common.navigation.NavigationEvent

sealed class FromClubCandidatesNavigationEvent : NavigationEvent {
    class UserProfileClicked(val alias: String) : FromClubCandidatesNavigationEvent()
}
