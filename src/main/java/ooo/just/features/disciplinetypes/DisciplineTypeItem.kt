/*
 * Adapts a DisciplineType and its checked flag to the tile item contract, resolving a drawable
 * selector and a title from a Context when asked.
 */
package ooo.just.features.disciplinetypes

import android.content.Context
import android.content.getDisciplineTypeString
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import ooo.just.common.R
import ooo.just.common.platform.recyclerview.adapterdelegates.TileDelegate
import ooo.just.domain.common.DisciplineType

class DisciplineTypeItem(
    val disciplineType: DisciplineType,
    override val isChecked: Boolean,
) : TileDelegate.Item {
    /**
     * Throws IllegalArgumentException for any type other than ClassicSport, Esports or Mmo. It
     * also throws when the drawable lookup returns null.
     */
    override fun getIcon(context: Context): Drawable = ContextCompat.getDrawable(
        context,
        when (disciplineType) {
            DisciplineType.ClassicSport -> R.drawable.classic_sport_drawable_selector
            DisciplineType.Esports -> R.drawable.esports_drawable_selector
            // Mmo shares the club selector drawable.
            DisciplineType.Mmo -> R.drawable.club_drawable_selector
            else -> throw IllegalArgumentException("Unknown discipline type")
        }
    ) ?: throw IllegalArgumentException("Unknown discipline type")

    override fun getTitle(context: Context): String = context.getDisciplineTypeString(disciplineType)
}
