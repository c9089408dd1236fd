/*
 * Lists the screen's two navigation events: go back, or go on to create a user career.
 */
package ooo.just.features.onboardingforclubprofile

import ooo.just.common.navigation.NavigationEvent

sealed interface OnboardingForClubNavigationEvent : NavigationEvent {
    object NavigateBack : OnboardingForClubNavigationEvent
    object ToCreateUserCareerClicked : OnboardingForClubNavigationEvent
}
