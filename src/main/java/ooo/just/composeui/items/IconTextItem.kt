/*
 * Pairs an icon resource with a text resource. It defaults to enabled and to not being the last
 * entry.
 */
package ooo.just.composeui.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ooo.just.domain.items.ComposeItem

class IconTextItem(
    @DrawableRes
    val drawableId: Int,
    @StringRes
    val contentId: Int,
    val isEnable: Boolean = true,
    val isLast: Boolean = false,
) : ComposeItem
