/*
 * Event sent to the coordinator when the feature reports BackClicked.
 */
package ooo.just.features.verification

import ooo.just.common.navigation.NavigationEvent

internal object VerificationNavigateBack : NavigationEvent
