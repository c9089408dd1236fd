package ooo.just.flagkit

import android.content.Context
import android.view.View
import java.util.Locale

/**
 * The flag drawable of a country's ISO 3166 code ("RU" gives R.drawable.flag_ru), or null when
 * there is none.
 */
fun getFlagResourceId(context: Context, isoCode: String): Int? =
    context.resources
        .getIdentifier("flag_" + isoCode.lowercase(Locale.ROOT), "drawable", context.packageName)
        .takeIf { it != 0 }

fun getFlagResourceId(view: View, isoCode: String): Int? = getFlagResourceId(view.context, isoCode)

@JvmName("viewFlagResourceId")
fun View.getFlagResourceId(isoCode: String): Int? = getFlagResourceId(context, isoCode)
