/*
 * Chooses a drawable for a discipline. Disciplines recognised from the slug map to fixed selector
 * resources. Any other discipline looks up a drawable named after its slug at runtime, falling
 * back to a generic esports, club or classic sport icon. The private helpers build resource names
 * from the lowercased slug, using the selector and profile suffixes respectively.
 */
package ooo.just.domain.entities

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import java.util.Locale

import ooo.just.common.R
import ooo.just.domain.entities.career.JustDiscipline

fun JustDisciplineEntity.getIcon(context: Context): Drawable? {
    val discipline = JustDiscipline.fromSlug(slug)

    val iconResId = when {
        discipline == JustDiscipline.Basketball -> R.drawable.basketball_drawable_selector
        discipline == JustDiscipline.Fitness -> R.drawable.fitness_drawable_selector
        discipline == JustDiscipline.Football -> R.drawable.football_drawable_selector
        discipline == JustDiscipline.IceHockey -> R.drawable.icehockey_drawable_selector
        discipline == JustDiscipline.Rugby -> R.drawable.rugby_drawable_selector
        discipline == JustDiscipline.Soccer -> R.drawable.soccer_drawable_selector
        discipline == JustDiscipline.Volleyball -> R.drawable.volleyball_drawable_selector
        discipline == JustDiscipline.Dota2 -> R.drawable.dota2_drawable_selector
        discipline == JustDiscipline.LeagueOfLegends -> R.drawable.leagueoflegends_drawable_selector
        discipline == JustDiscipline.CounterStrikeGo -> R.drawable.csgo_drawable_selector
        discipline == JustDiscipline.Overwatch -> R.drawable.overwatch_drawable_selector
        discipline == JustDiscipline.Valorant -> R.drawable.valorant_drawable_selector
        discipline == JustDiscipline.WorldOfWarcraft -> R.drawable.wow_drawable_selector
        discipline == JustDiscipline.Lineage2 -> R.drawable.lineage2_drawable_selector
        discipline == JustDiscipline.RevelationOnline -> R.drawable.revelation_online_drawable_selector
        discipline == JustDiscipline.BladeAndSoul -> R.drawable.blade_and_soul_drawable_selector
        // Fall back to a generic icon when no slug-named drawable exists
        !isSupported && getIconIdentifier(context) <= 0 -> {
            when {
                // Esports is checked before MMO, so a discipline flagged as both gets the esports
                // icon.
                isEsports -> R.drawable.esports_drawable_selector
                isMmo -> R.drawable.club_drawable_selector
                else -> R.drawable.classic_sport_drawable_selector
            }
        }
        else -> getIconIdentifier(context)
    }

    return ContextCompat.getDrawable(context, iconResId)
}

/**
 * Lowercasing with Locale.ENGLISH keeps the name independent of device locale; slug "Chess"
 * resolves to chess_drawable_selector.
 */
private fun JustDisciplineEntity.getIconIdentifier(context: Context): Int =
    context.resources.getIdentifier(
        slug.lowercase(Locale.ENGLISH) + "_drawable_selector",
        "drawable", context.packageName
    )

private fun JustDisciplineEntity.getProfileIconIdentifier(context: Context): Int =
    context.resources.getIdentifier(
        slug.lowercase(Locale.ENGLISH) + "_profile_drawable",
        "drawable", context.packageName
    )
