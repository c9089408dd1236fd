/*
 * Navigation event sent to the Coordinator when the become-sportsman button is tapped.
 */
package ooo.just.features.userprofile.career

import ooo.just.common.navigation.NavigationEvent

object BecomeSportsmanClicked : NavigationEvent
