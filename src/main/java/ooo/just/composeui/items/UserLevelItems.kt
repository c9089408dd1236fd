/*
 * One level entry: a name string resource, an icon drawable resource, and whether it is locked.
 */
package ooo.just.composeui.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ooo.just.domain.items.ComposeItem

class UserLevelItems(
    @StringRes
    val name: Int,
    @DrawableRes
    val icon: Int,
    val isLock: Boolean,
) : ComposeItem
