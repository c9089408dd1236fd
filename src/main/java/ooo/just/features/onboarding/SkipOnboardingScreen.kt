/*
 * Stateless singleton navigation event that carries no data beyond its type.
 */
package ooo.just.features.onboarding

import ooo.just.common.navigation.NavigationEvent

object SkipOnboardingScreen : NavigationEvent
