/*
 * Single stateless navigation event, sent when the finish-removal button is tapped.
 */
package ooo.just.features.finishremovingaccount

import ooo.just.common.navigation.NavigationEvent

object FinishRemovingAccountClicked : NavigationEvent
