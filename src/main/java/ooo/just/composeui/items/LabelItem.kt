/*
 * A data-free ComposeItem object, shared as a single instance everywhere.
 */
package ooo.just.composeui.items

import ooo.just.domain.items.ComposeItem

object LabelItem : ComposeItem
