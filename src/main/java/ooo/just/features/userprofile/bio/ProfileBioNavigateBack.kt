/*
 * Navigation event sent to the Coordinator by the bio screen's back button.
 */
package ooo.just.features.userprofile.bio

import ooo.just.common.navigation.NavigationEvent

object ProfileBioNavigateBack : NavigationEvent
