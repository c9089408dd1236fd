/*
 * Picks an avatar color for a string from a fixed palette by its hash code, so equal strings
 * always get the same color.
 */
package kotlinx

import android.content.Context
import androidx.core.content.ContextCompat
import kotlin.math.abs
import ooo.just.common.R

val avatarColors = listOf(
    R.color.malibu,
    R.color.casablanca,
    R.color.boulder,
    R.color.coral,
    R.color.portage,
    R.color.picton_blue,
    R.color.mandy,
    R.color.kimberly,
    R.color.fern,
    R.color.mandy2,
    R.color.bright_sun,
    R.color.viridian,
    R.color.danube,
    R.color.scorpion,
    R.color.brandy,
    R.color.mandy3,
    R.color.east_side,
    R.color.waikawa_gray,
    R.color.danube2,
    R.color.shuttle_gray,
)

/**
 * Example: a hashCode of -45 gives -45 % 20 = -5, and abs yields index 5.
 */
fun String.getAvatarColor(context: Context) =
    ContextCompat.getColor(context, avatarColors[abs(hashCode() % avatarColors.size)])
