/*
 * Marker type for every navigation event; it declares no members.
 */
package ooo.just.common.navigation

interface NavigationEvent
