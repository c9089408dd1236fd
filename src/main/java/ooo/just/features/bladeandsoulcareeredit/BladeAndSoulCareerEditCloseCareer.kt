/*
 * Navigation event that the coordinator receives when back is clicked.
 */
package ooo.just.features.bladeandsoulcareeredit

import ooo.just.common.navigation.NavigationEvent

internal object BladeAndSoulCareerEditCloseCareer : NavigationEvent
