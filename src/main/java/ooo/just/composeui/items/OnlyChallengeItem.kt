/*
 * Singleton ComposeItem that carries no fields, so only one instance exists.
 */
package ooo.just.composeui.items

import ooo.just.domain.items.ComposeItem

object OnlyChallengeItem : ComposeItem
