/*
 * Navigation event with no payload that asks for a return from this screen.
 */
package ooo.just.features.nonjustcontacts

import ooo.just.common.navigation.NavigationEvent

object NonJustContactsNavigateBack: NavigationEvent
