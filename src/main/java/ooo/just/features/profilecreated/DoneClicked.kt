/*
 * Navigation event for the Done action, carrying whether a subscription exists.
 */
package ooo.just.features.profilecreated

import ooo.just.common.navigation.NavigationEvent

class DoneClicked(val haveSubscription: Boolean) : NavigationEvent
