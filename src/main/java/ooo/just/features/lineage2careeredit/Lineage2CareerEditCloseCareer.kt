/*
 * Navigation event the coordinator receives to close the career editor.
 */
package ooo.just.features.lineage2careeredit

import ooo.just.common.navigation.NavigationEvent

internal object Lineage2CareerEditCloseCareer : NavigationEvent
