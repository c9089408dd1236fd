/*
 * Navigation event sent to the coordinator when back news closes editing.
 */
package ooo.just.features.revelationcareeredit

import ooo.just.common.navigation.NavigationEvent

object RevelationCareerEditCloseCareer : NavigationEvent
