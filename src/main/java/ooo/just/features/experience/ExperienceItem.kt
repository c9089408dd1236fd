/*
 * Adapts an Experience value into a selectable tile for the TileDelegate adapter, mapping each
 * experience kind to a drawable selector for its icon and a string resource for its title.
 * isChecked is fixed at construction, so a change in selection needs a new item.
 */
package ooo.just.features.experience

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import ooo.just.common.R
import ooo.just.common.platform.recyclerview.adapterdelegates.TileDelegate
import ooo.just.domain.common.Experience

class ExperienceItem(
    val experience: Experience,
    override val isChecked: Boolean
) : TileDelegate.Item {
    /**
     * The when must cover every Experience case for the expression to compile. If ContextCompat
     * returns null for the chosen drawable, the call throws IllegalArgumentException instead of
     * returning null.
     */
    override fun getIcon(context: Context): Drawable =
        ContextCompat.getDrawable(
            context,
            when (experience) {
                Experience.Professional -> R.drawable.professional_drawable_selector
                Experience.Amateur -> R.drawable.amateur_drawable_selector
            }
        ) ?: throw IllegalArgumentException("Unknown experience")

    /**
     * Uses the same mapping as getIcon, resolved to a localized string.
     */
    override fun getTitle(context: Context): String =
        context.getString(
            when (experience) {
                Experience.Professional -> R.string.professional
                Experience.Amateur -> R.string.amateur
            }
        )
}
