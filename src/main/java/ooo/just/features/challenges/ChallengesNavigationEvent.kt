/*
 * Navigation targets that ChallengesBindings sends to the coordinator from feature news; all carry
 * no data.
 */
package ooo.just.features.challenges

import ooo.just.common.navigation.NavigationEvent

sealed class ChallengesNavigationEvent : NavigationEvent {
    object NavigateBack : ChallengesNavigationEvent()
    object GoToProfileScreen : ChallengesNavigationEvent()
    object InviteContact : ChallengesNavigationEvent()
}
