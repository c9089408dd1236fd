/*
 * Turns a domain Role and a discipline type into a tile item. The icon depends only on the role,
 * while the title also varies by discipline. Any role other than Sportsman or Agency gets the club
 * icon and club-style titles.
 */
package ooo.just.features.roles

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.adapterdelegates.TileDelegate
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Role

class RoleItem(
    val role: Role,
    val disciplineType: DisciplineType,
    override val isChecked: Boolean
) : TileDelegate.Item {

    /**
     * The lookup result is nullable, so a missing drawable throws here instead of leaving the tile
     * without an icon.
     */
    override fun getIcon(context: Context): Drawable =
        ContextCompat.getDrawable(
            context, when (role) {
                Role.Sportsman -> R.drawable.sportsman_drawable_selector
                Role.Agency -> R.drawable.agency_drawable_selector
                else -> R.drawable.club_drawable_selector
            }
        ) ?: throw IllegalArgumentException("Unknown Role")

    override fun getTitle(context: Context): String = context.getString(
        when (role) {
            // Example: Sportsman with Mmo shows the gamer string, and any other discipline shows
            // sportsman.
            Role.Sportsman -> when (disciplineType) {
                DisciplineType.Mmo -> R.string.gamer
                else -> R.string.sportsman
            }
            Role.Agency -> R.string.agency
            else -> when (disciplineType) {
                DisciplineType.Mmo -> R.string.guild
                DisciplineType.Esports -> R.string.team
                else -> R.string.sport_club
            }
        }
    )
}
