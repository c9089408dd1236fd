/*
 * Navigation event that asks the coordinator to close the career screen.
 */
package ooo.just.features.wowcareeredit

import ooo.just.common.navigation.NavigationEvent

internal object WowCareerEditCloseCareer : NavigationEvent
