/*
 * Holds an optional icon, label text and menuId string for an IconedTextAdapter row.
 */
package ooo.just.common.platform.recyclerview

import android.graphics.drawable.Drawable

data class OptionsMenuItem(
    override val icon: Drawable?,
    override val text: String,
    val menuId: String
) : IconedTextAdapter.Item.IconedTextItem
